/*
 * Moves events from the legacy event database into the o7_analytics_events table of the given
 * database. Each legacy row's JSON is parsed into an O7AnalyticsEvent, given the legacy sequence
 * number, turned into ContentValues and inserted. Any failure empties the target table and resets
 * its autoincrement counter. Whenever a helper is present, the legacy database is closed and
 * deleted afterwards, whether migration succeeded or not.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import app.provider.FelisLog
import androidx.sqlite.db.SupportSQLiteDatabase
import javax.inject.Provider
import app.json.JsonSerializer
import java.util.Objects

class AnalyticsEventMigrator(
    private val helper: EventDbHelper?, // null to disable event migration
    private val jsonParser: Provider<JsonSerializer>
) {
    fun migrate(db: SupportSQLiteDatabase) {
        if (helper == null) { // disabled
            return
        }
        try {
            // The serializer is only fetched from the Provider once migration actually runs.
            val gson = jsonParser.get()
            Objects.requireNonNull(FelisLog.log)
            // readEvents returns rows in ascending seqnum order, so inserts keep the legacy order.
            helper.readEvents().forEach {
                gson.fromJson(O7AnalyticsEvent::class.java, it.data)?.apply {
                    // Narrowing with toInt wraps large values, e.g. 2147483648 becomes
                    // -2147483648.
                    this.seqNum = it.sequenceNumber.toInt()
                }?.also { event ->
                    db.insert("o7_analytics_events", SQLiteDatabase.CONFLICT_ABORT, event.toContentValues())
                } ?: run {
                    // A null parse result is turned into an exception so the catch branch clears
                    // the table.
                    throw Exception("Parsing event failed: ${it.data}")
                }
            }
            Objects.requireNonNull(FelisLog.log)
        } catch (e: Exception) {
            Objects.requireNonNull(FelisLog.log)
            // if migration fails: clear all records and reset the auto increment index
            db.delete("o7_analytics_events", null, null)
            // The delete above removes every row in the table, including rows that were there
            // before this migration.
            db.delete("SQLITE_SEQUENCE", "NAME=?", arrayOf("o7_analytics_events"))
        } finally {
            // Runs after success or failure, including a failure inside readEvents, so the legacy
            // data is gone either way.
            helper.clearDatabase()
        }
    }

    /**
     * Keys must match the target table's column names; migrated events are always stored with
     * immediate = false.
     */
    private fun O7AnalyticsEvent.toContentValues() = ContentValues().also {
        it.put("seqNum", seqNum)
        it.put("gid", gid)
        it.put("eid", eid)
        it.put("rts", rts)
        it.put("p1", p1)
        it.put("p2", p2)
        it.put("p3", p3)
        it.put("p4", p4)
        it.put("p5", p5)
        it.put("data", data)
        it.put("reportingId", reportingId)
        it.put("res", res)
        it.put("appVersion", appVersion)
        it.put("sid", sid)
        it.put("usid", usid)
        it.put("wifi", wifi)
        it.put("rtzo", rtzo)
        it.put("oDE", oDE)
        it.put("immediate", false)
    }
}
