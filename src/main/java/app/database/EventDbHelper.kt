/*
 * Opens the legacy "bqevent.db" database only to read it out and then remove it. onCreate and
 * onUpgrade are empty, so the schema is never created or changed here. readEvents loads the whole
 * event table into memory, ordered by seqnum. clearDatabase deletes the file, so it belongs after
 * readEvents.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.provider.FelisLog
import java.util.Objects

class EventDbHelper(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "bqevent.db"
    }

    override fun onCreate(db: SQLiteDatabase?) {}

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    fun clearDatabase() {
        // Closes any open connection before the file is deleted.
        close()
        // deleteDatabase returns false when the file could not be removed, for example when it
        // does not exist.
        if (!context.deleteDatabase(DATABASE_NAME)) {
            // deleting the legacy database failed
            Objects.requireNonNull(FelisLog.log)
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the event table lacks a seqnum or
     * data column.
     */
    @Throws(IllegalArgumentException::class)
    fun readEvents() = mutableListOf<O7AnalyticsLegacyEvent>().apply {
        // use closes the cursor even if reading throws.
        readableDatabase.query("event", arrayOf("seqnum", "data"), null, null, null, null, "seqnum ASC", null).use {
            with(it) {
                val seqNumIndex = getColumnIndexOrThrow("seqnum")
                val dataIndex = getColumnIndexOrThrow("data")
                while (moveToNext()) {
                    add(O7AnalyticsLegacyEvent(getLong(seqNumIndex), getString(dataIndex)))
                }
            }
        }
    }
}
