/*
 * Stores, reads and deletes queued analytics event rows in the o7_analytics_events SQLite table
 * through Room. Every method hands its result back through a Continuation. Single-statement reads
 * and writes run on Room's coroutine executor through CoroutinesRoom.execute, and each write wraps
 * its statement in a begin, success, end transaction, so an exception rolls it back. Three
 * operations instead run the interface's default body inside RoomDatabaseKt.withTransaction, so
 * the several DAO calls that body makes succeed or fail as one unit. Rows are ordered by seqNum,
 * and the smallest value counts as the oldest.
 */
package com.ixtenix.felis.core.analytics.tracker.o7;

import android.database.Cursor;
import android.os.CancellationSignal;


import kotlin.Unit;


import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function1;

import analytics.tracker.O7AnalyticsEventUpdate;
import androidx.room.util.StringUtil;

/**
 * Binds and reads all 19 columns by hand in a fixed order, so the insert column list, the bind
 * indices and the cursor reads in getEvents must all change together if a column is added or
 * renamed.
 */
public final class O7AnalyticsEventsDaoImpl implements O7AnalyticsEventsDao {
    /**
     * The one Room database that every query, statement and transaction in this class runs
     * against.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<O7AnalyticsEvent> insertionAdapter;
    /**
     * Shared statement that removes the single lowest-seqNum row; it has to be acquired and
     * released around each use.
     */
    public final SharedSQLiteStatement deleteOldestStatement;
    /**
     * Writes an O7AnalyticsEventUpdate back onto the row with the same seqNum.
     */
    public final EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate> updateAdapter;

    /**
     * Builds the three reusable writers against the given database; each supplies its SQL through
     * createQuery and serves every later call.
     */
    public O7AnalyticsEventsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<O7AnalyticsEvent>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict, such as a key clash, throw instead of
                // replacing the row. nullif(?, 0) turns a bound seqNum of 0 into NULL, so an event
                // built with seqNum 0 does not store 0 and the column's own database-side rule
                // decides the value.
                return "INSERT OR ABORT INTO `o7_analytics_events` (`seqNum`,`gid`,`eid`,`rts`,`p1`,`p2`,`p3`,`p4`,`p5`,`data`,`reportingId`,`res`,`appVersion`,`sid`,`usid`,`wifi`,`rtzo`,`oDE`,`immediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, O7AnalyticsEvent entity) {
                Integer oDEValue;
                // This value goes into the nullif slot, so a seqNum of 0 becomes NULL in the row.
                statement.bindLong(1, entity.seqNum);
                String gid = entity.gid;
                if (gid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, gid);
                }
                String eid = entity.eid;
                if (eid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, eid);
                }
                Long rts = entity.rts;
                if (rts == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, rts.longValue());
                }
                String p1 = entity.p1;
                if (p1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, p1);
                }
                String p2 = entity.p2;
                if (p2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, p2);
                }
                Long p3 = entity.p3;
                if (p3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, p3.longValue());
                }
                Long p4 = entity.p4;
                if (p4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, p4.longValue());
                }
                String p5 = entity.p5;
                if (p5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, p5);
                }
                String data = entity.data;
                if (data == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, data);
                }
                String reportingId = entity.reportingId;
                if (reportingId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, reportingId);
                }
                Long res = entity.res;
                if (res == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, res.longValue());
                }
                String appVersion = entity.appVersion;
                if (appVersion == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, appVersion);
                }
                statement.bindLong(14, entity.sid);
                Long usid = entity.usid;
                if (usid == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, usid.longValue());
                }
                statement.bindLong(16, entity.wifi);
                statement.bindLong(17, entity.rtzo);
                // oDE is a nullable Boolean stored as an integer: true binds 1, false binds 0 and
                // null binds NULL. getEvents keeps these three states when it turns them back into
                // true, false or null.
                Boolean oDE = entity.oDE;
                if (oDE == null) {
                    oDEValue = null;
                } else {
                    oDEValue = Integer.valueOf(oDE.booleanValue() ? 1 : 0);
                }
                if (oDEValue == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, oDEValue.intValue());
                }
                // immediate is a plain boolean, so it is always stored as 1 or 0 and never as
                // NULL; hasEvents tests for the value 1.
                statement.bindLong(19, entity.immediate ? 1L : 0L);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate>(database) {
            @Override
            protected String createQuery() {
                // seqNum is both set and matched, so it keeps its value and only immediate
                // actually changes. A seqNum with no matching row updates nothing.
                return "UPDATE OR ABORT `o7_analytics_events` SET `seqNum` = ?,`immediate` = ? WHERE `seqNum` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, O7AnalyticsEventUpdate entity) {
                // Parameters 1 and 3 both take entity.seqNum, one for the SET clause and one for
                // the WHERE clause.
                statement.bindLong(1, entity.seqNum);
                statement.bindLong(2, entity.immediate ? 1L : 0L);
                statement.bindLong(3, entity.seqNum);
            }
        };
        this.deleteOldestStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // The subquery picks the one smallest seqNum, so each run removes at most one row;
                // on an empty table it removes nothing.
                return "DELETE FROM o7_analytics_events WHERE seqNum IN (SELECT seqNum FROM o7_analytics_events ORDER BY seqNum ASC LIMIT 1)";
            }
        };
    }

    @Override
    public Object getEvents(int limit, Continuation<? super List<O7AnalyticsEvent>> continuation) {
        // The query object comes from Room's shared pool and must be released exactly once; the
        // finally block below does that after the cursor closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM o7_analytics_events ORDER BY seqNum ASC LIMIT (?)", 1);
        query.bindLong(1, limit);
        // Passed to Room so that cancelling the calling coroutine can cancel the running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // false means the read is not wrapped in a transaction of its own.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<O7AnalyticsEvent>>() {
            @Override
            public List<O7AnalyticsEvent> call() throws Exception {
                boolean immediate;
                Integer oDEValue;
                Boolean oDE;
                Cursor cursor = DBUtil.query(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once per query, so a missing column
                    // throws here instead of reading the wrong field.
                    int seqNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seqNum");
                    int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gid");
                    int eidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eid");
                    int rtsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rts");
                    int p1Index = CursorUtil.getColumnIndexOrThrow(cursor, "p1");
                    int p2Index = CursorUtil.getColumnIndexOrThrow(cursor, "p2");
                    int p3Index = CursorUtil.getColumnIndexOrThrow(cursor, "p3");
                    int p4Index = CursorUtil.getColumnIndexOrThrow(cursor, "p4");
                    int p5Index = CursorUtil.getColumnIndexOrThrow(cursor, "p5");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int reportingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportingId");
                    int resIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res");
                    int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                    int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
                    int usidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usid");
                    int wifiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifi");
                    int rtzoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rtzo");
                    int oDEIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oDE");
                    int immediateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "immediate");
                    // Sizing the list to the row count up front keeps it from regrowing while rows
                    // are copied out.
                    ArrayList<O7AnalyticsEvent> events = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // seqNum is read as an int, so a stored value beyond int range would be
                        // cut to 32 bits.
                        int seqNum = cursor.getInt(seqNumIndex);
                        String gid = cursor.isNull(gidIndex) ? null : cursor.getString(gidIndex);
                        String eid = cursor.isNull(eidIndex) ? null : cursor.getString(eidIndex);
                        Long rts = cursor.isNull(rtsIndex) ? null : Long.valueOf(cursor.getLong(rtsIndex));
                        String p1 = cursor.isNull(p1Index) ? null : cursor.getString(p1Index);
                        String p2 = cursor.isNull(p2Index) ? null : cursor.getString(p2Index);
                        Long p3 = cursor.isNull(p3Index) ? null : Long.valueOf(cursor.getLong(p3Index));
                        Long p4 = cursor.isNull(p4Index) ? null : Long.valueOf(cursor.getLong(p4Index));
                        String p5 = cursor.isNull(p5Index) ? null : cursor.getString(p5Index);
                        String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                        String reportingId = cursor.isNull(reportingIdIndex) ? null : cursor.getString(reportingIdIndex);
                        Long res = cursor.isNull(resIndex) ? null : Long.valueOf(cursor.getLong(resIndex));
                        String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                        long sid = cursor.getLong(sidIndex);
                        Long usid = cursor.isNull(usidIndex) ? null : Long.valueOf(cursor.getLong(usidIndex));
                        int wifi = cursor.getInt(wifiIndex);
                        int rtzo = cursor.getInt(rtzoIndex);
                        // Mirrors the bind step: NULL becomes null, 0 becomes false and any other
                        // integer becomes true.
                        if (cursor.isNull(oDEIndex)) {
                            oDEValue = null;
                        } else {
                            oDEValue = Integer.valueOf(cursor.getInt(oDEIndex));
                        }
                        if (oDEValue == null) {
                            oDE = null;
                        } else {
                            oDE = Boolean.valueOf(oDEValue.intValue() != 0);
                        }
                        // Any nonzero value counts as true, which matches the 1 or 0 that the
                        // insert and update adapters write.
                        if (cursor.getInt(immediateIndex) != 0) {
                            immediate = true;
                        } else {
                            immediate = false;
                        }
                        events.add(new O7AnalyticsEvent(seqNum, gid, eid, rts, p1, p2, p3, p4, p5, data, reportingId, res, appVersion, sid, usid, wifi, rtzo, oDE, immediate));
                    }
                    return events;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object hasEvents(Continuation<? super Boolean> continuation) {
        // EXISTS always yields exactly one row holding 0 or 1, so the result is true or false in
        // practice and the null branches below are not reached.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM o7_analytics_events WHERE `immediate` == 1 LIMIT 1)", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Integer value;
                Boolean result;
                Cursor cursor = DBUtil.query(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = Integer.valueOf(cursor.getInt(0));
                        }
                        if (value == null) {
                            result = null;
                        } else {
                            result = Boolean.valueOf(value.intValue() != 0);
                        }
                        return result;
                    }
                    return null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getEventCount(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM o7_analytics_events", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;
                Cursor cursor = DBUtil.query(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    if (cursor.isNull(0)) {
                        count = null;
                    } else {
                        count = Integer.valueOf(cursor.getInt(0));
                    }
                    return count;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPendingCount(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC LIMIT 1", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer seqNum;
                Cursor cursor = DBUtil.query(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    if (cursor.isNull(0)) {
                        seqNum = null;
                    } else {
                        seqNum = Integer.valueOf(cursor.getInt(0));
                    }
                    return seqNum;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object setImmediate(Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, (cont) -> O7AnalyticsEventsDao.super.setImmediate(cont), continuation);
    }

    @Override
    public Object insert(final O7AnalyticsEvent event, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                // Room's check that this blocking begin and end transaction is not being opened
                // inside a suspending withTransaction block on the same thread.
                supportDatabase.assertNotSuspendingTransaction();
                supportDatabase.beginTransaction();
                try {
                    O7AnalyticsEventsDaoImpl.this.insertionAdapter.insert(event);
                    O7AnalyticsEventsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOldest(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                // The shared statement is taken before the transaction begins and outside the try,
                // so the release below only ever runs for a statement that was actually acquired.
                SupportSQLiteStatement statement = O7AnalyticsEventsDaoImpl.this.deleteOldestStatement.acquire();
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.assertNotSuspendingTransaction();
                supportDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    O7AnalyticsEventsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.endTransaction();
                    // Hands the shared statement back so it can be acquired again
                    O7AnalyticsEventsDaoImpl.this.deleteOldestStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final O7AnalyticsEventUpdate update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.assertNotSuspendingTransaction();
                supportDatabase.beginTransaction();
                try {
                    O7AnalyticsEventsDaoImpl.this.updateAdapter.handle(update);
                    O7AnalyticsEventsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object sendEventsBatch(Function1<? super Continuation<? super List<Integer>>, ?> block, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, (cont) -> O7AnalyticsEventsDao.super.sendEventsBatch(block, cont), continuation);
    }

    @Override
    public Object markSent(final List<Integer> seqNums, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                StringBuilder builder = new StringBuilder("DELETE FROM o7_analytics_events WHERE seqNum in (");
                StringUtil.appendPlaceholders(builder, seqNums.size());
                String sql = builder.append(")").toString();
                // Compiled directly instead of through a shared statement, since the SQL text
                // changes with the list length.
                SupportSQLiteStatement compiledStatement = O7AnalyticsEventsDaoImpl.this.database.compileStatement(sql);
                // SQLite parameter indices start at 1, matching the first placeholder.
                int index = 1;
                for (Integer seqNum : seqNums) {
                    // A null entry binds NULL, which under SQL's IN rules matches no row, so that
                    // entry deletes nothing.
                    if (seqNum == null) {
                        compiledStatement.bindNull(index);
                    } else {
                        compiledStatement.bindLong(index, seqNum.intValue());
                    }
                    index++;
                }
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.assertNotSuspendingTransaction();
                supportDatabase.beginTransaction();
                try {
                    compiledStatement.executeUpdateDelete();
                    O7AnalyticsEventsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertWithOverflow(O7AnalyticsEvent event, int limit, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, (cont) -> O7AnalyticsEventsDao.super.insertWithOverflow(event, limit, cont), continuation);
    }
}
