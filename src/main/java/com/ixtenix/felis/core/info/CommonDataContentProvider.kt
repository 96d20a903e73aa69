/*
 * A read-only content provider answers queries with a two-column (id, value) cursor holding the
 * library version and a UID. A URI matcher maps "data" to both rows and "data/<number>" to the
 * single row whose id equals that number; getType uses the same matcher. The UID is resolved
 * synchronously on the querying thread. Insert, update and delete change nothing.
 */
package com.ixtenix.felis.core.info

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.core.services.AnalyticsHub
import dagger.internal.DoubleCheck
import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory
import app.uid.LocalFileUidProvider
import app.uid.PreferencesUidProvider

/**
 * Exposes the library version and the UID as rows under the
 * `<packageName>.o7common.contentprovider` authority.
 */
class CommonDataContentProvider : ContentProvider() {
    private val logger: Logger = FelisLog.logger

    /**
     * Built lazily because a provider's context is only attached after construction; matching
     * before attachment would fail on context!!.
     */
    private val uriMatcher by lazy {
        val authority = getAuthority(context!!.packageName)

        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "data", LIBRARY_VERSION_INFO)
            addURI(authority, "data/#", SESSION_INFO)
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            LIBRARY_VERSION_INFO -> "vnd.android.cursor.dir/data"
            SESSION_INFO -> "vnd.android.cursor.item/data"

            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        // -1 marks the "data" URI, so it can never collide with a numeric row id parsed from
        // "data/#".
        val rowId = when (uriMatcher.match(uri)) {
            LIBRARY_VERSION_INFO -> -1
            // "#" admits only digits, but toInt still throws for values beyond Int range, such as
            // data/99999999999; that is rethrown as IllegalArgumentException.
            SESSION_INFO -> try {
                val rowId = uri.lastPathSegment
                    ?: throw IllegalArgumentException("Invalid path segment: $uri")
                rowId.toInt()
            } catch (throwable: Throwable) {
                throw IllegalArgumentException("Invalid URI: $uri", throwable)
            }

            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }

        val cursor = MatrixCursor(arrayOf(COLUMN_ID, COLUMN_VALUE))

        // For example, data/1 yields only the version row, data/2 only the UID row, and data/3 an
        // empty cursor that carries just the column names.
        when (rowId) {
            -1 -> {
                addLibraryVersionRow(cursor)
                addUidRow(cursor)
            }
            LIBRARY_VERSION_INFO -> addLibraryVersionRow(cursor)
            SESSION_INFO -> addUidRow(cursor)
        }

        return cursor
    }

    /**
     * Insert returns null and update and delete report zero affected rows, so callers see that no
     * data was changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    private fun addLibraryVersionRow(cursor: MatrixCursor) {
        val version = AnalyticsHub.getEnvironmentInfo().getLibraryVersion()
        cursor.addRow(arrayOf(LIBRARY_VERSION_INFO, version))
    }

    private fun addUidRow(cursor: MatrixCursor) {
        // This blocks the caller until the UID is available. The preferences value wins, and the
        // file-based provider is consulted only when it is null.
        val uid = runBlocking {
            val appComponent = AppComponent.get()
            val uidProvider = PreferencesUidProvider(DoubleCheck.lazy(appComponent.sharedPreferencesProvider))
            // Falls back to the file-based UID when none is stored in preferences
            uidProvider.getUid() ?: LocalFileUidProvider(
                appComponent.context, appComponent.analyticsServiceProvider.get(),
                appComponent.backgroundDispatcherProvider.get()
            ).run {
                provideUid()
            }
        }
        MarkerFactory.getMarker("UID")
        cursor.addRow(arrayOf(SESSION_INFO, uid))
    }

    companion object {
        /**
         * These values serve both as URI match codes and as the id column written into each row.
         */
        private const val LIBRARY_VERSION_INFO = 1
        private const val SESSION_INFO = 2
        private const val COLUMN_ID = "id"
        private const val COLUMN_VALUE = "value"

        private fun getAuthority(packageName: String): String = "$packageName.o7common.contentprovider"
    }
}
