/*
 * Registers Android backup helpers from JSON descriptors bundled in the assets backup folder, then
 * lets BackupAgentHelper drive backup and restore through those helpers. onCreate parses each
 * asset whose name ends in _backup.json into a BackupObject, builds a key for it and adds a file
 * helper, a shared-preferences helper or both. Keys come from buildBackupKey, which prefers the
 * file origin name and substitutes the app package name. The JSON parser is taken lazily from
 * CoreComponent, so that component must be set up before onCreate reads the assets.
 */
package com.ixtenix.felis.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.FileBackupHelper
import android.app.backup.SharedPreferencesBackupHelper
import android.os.ParcelFileDescriptor
import backuphelper.KeyedFileBackupHelper
import backuphelper.PreferenceKeysBackupHelper
import di.CoreComponent
import json.JsonParser
import logging.LoggerProvider
import okio.buffer
import okio.source
import org.slf4j.MarkerFactory
import java.util.Objects

class TalkingBackupAgent : BackupAgentHelper() {
    private val logMarker = MarkerFactory.getMarker("TalkingBackupAgent")

    private val jsonParser: JsonParser by lazy(JsonParserFactory)

    /**
     * Uses the file origin name when there is one, otherwise the prefs origin name, and throws
     * NullPointerException when neither is set. The literal text ${packageName} is replaced, so
     * origin "${packageName}_prefs" in package a.b gives "a.b_prefs_backupKey".
     */
    private fun buildBackupKey(backupObject: BackupObject): String {
        var originName = backupObject.file?.originName
        if (backupObject.file == null || originName == null) {
            originName = backupObject.sharedPrefs?.originName ?: throw NullPointerException("Backup object origin name not defined")
        }
        val packageName = packageName
        return originName.replace("\${packageName}", packageName) + "_backupKey"
    }

    override fun onCreate() {

        // A null result from assets.list, like an empty folder, registers no helpers.
        val jsonFileNames = assets.list("backup")
            ?.filter { it.endsWith("_backup.json") }
            ?: emptyList()
        // Descriptors for which the parser returns null are dropped instead of failing onCreate.
        val backupObjects = jsonFileNames.mapNotNull {
            jsonParser.fromJson(BackupObject::class.java, assets.open("backup/$it").source().buffer())
        }

        backupObjects.forEach { backupObject ->
            val backupKey = buildBackupKey(backupObject)

            // An object with both file and sharedPrefs registers the prefs helper under a key built
            // from the prefs origin name.
            backupObject.file?.let { fileObject ->
                val helper = if (fileObject.key == null) {
                    // File names are passed on as written; the package placeholder is replaced
                    // only in prefs names.
                    FileBackupHelper(applicationContext, fileObject.originName)
                } else {
                    KeyedFileBackupHelper(applicationContext, fileObject.originName, fileObject.key)
                }
                addHelper(backupKey, helper)
            }
            backupObject.sharedPrefs?.let { sharedPrefObject ->
                val keys = sharedPrefObject.preferenceKeys
                // A null or empty key list backs up the whole preferences file; otherwise only the
                // listed keys go through PreferenceKeysBackupHelper.
                val helper = if (keys == null || keys.isEmpty()) {
                    SharedPreferencesBackupHelper(applicationContext, sharedPrefObject.originName.replace("\${packageName}", packageName))
                } else {
                    val prefsName = sharedPrefObject.originName.replace("\${packageName}", packageName)
                    val key = buildBackupKey(BackupObject(sharedPrefs = sharedPrefObject))
                    PreferenceKeysBackupHelper(applicationContext, prefsName, key, keys.toTypedArray())
                }
                // For a prefs-only object this key is built from the same name as backupKey, so
                // both expressions give the same result.
                val prefsBackupKey = if (backupObject.file == null) backupKey else buildBackupKey(BackupObject(sharedPrefs = sharedPrefObject))
                addHelper(prefsBackupKey, helper)
            }
        }
    }

    /**
     * Throws NullPointerException before any helper runs if no logger is available; onRestore
     * makes the same check.
     */
    override fun onBackup(oldState: ParcelFileDescriptor, data: BackupDataOutput, newState: ParcelFileDescriptor) {
        Objects.requireNonNull(LoggerProvider.getLogger())
        super.onBackup(oldState, data, newState)
    }

    override fun onRestore(data: BackupDataInput, appVersionCode: Int, newState: ParcelFileDescriptor) {
        Objects.requireNonNull(LoggerProvider.getLogger())
        super.onRestore(data, appVersionCode, newState)
    }

    /**
     * Serves as the lazy initializer and runs on the first access to jsonParser.
     */
    private object JsonParserFactory : () -> JsonParser {
        override fun invoke(): JsonParser = CoreComponent.getInstance().getJsonParser()
    }
}
