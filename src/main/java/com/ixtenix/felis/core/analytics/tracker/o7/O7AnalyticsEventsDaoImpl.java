package com.ixtenix.felis.core.analytics.tracker.o7;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.core.graphics.e_2;

import kotlin.Unit;

import callbacks.DeleteAllCallback;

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

import tracker.InsertWithOverflowCallback;
import analytics.tracker.O7AnalyticsEventUpdate;
import tracker.RunInTransactionCallback;

/**
 * Data access for the o7_analytics_events table. Rows are kept in seqNum order, and seqNum is the
 * only key any method uses to pick out rows. Every write runs inside a database transaction that
 * is opened and always ended in a finally block.
 */
public final class O7AnalyticsEventsDaoImpl implements O7AnalyticsEventsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<O7AnalyticsEvent> insertionAdapter;
    public final SharedSQLiteStatement deleteOldestStatement;
    public final EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate> updateAdapter;

    public O7AnalyticsEventsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<O7AnalyticsEvent>(database) {
            @Override
            public String b() {
                // Passing seqNum 0 binds NULL through nullif, so SQLite assigns the next row id
                // itself. An event built with seqNum 0 therefore gets a fresh number, while a
                // nonzero seqNum is stored as given and aborts on a clash.
                return "INSERT OR ABORT INTO `o7_analytics_events` (`seqNum`,`gid`,`eid`,`rts`,`p1`,`p2`,`p3`,`p4`,`p5`,`data`,`reportingId`,`res`,`appVersion`,`sid`,`usid`,`wifi`,`rtzo`,`oDE`,`immediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(SupportSQLiteStatement statement, O7AnalyticsEvent entity) {
                Integer oDEValue;
                statement.O(1, entity.seqNum);
                String gid = entity.gid;
                if (gid == null) {
                    statement.Y(2);
                } else {
                    statement.v(2, gid);
                }
                String eid = entity.eid;
                if (eid == null) {
                    statement.Y(3);
                } else {
                    statement.v(3, eid);
                }
                Long rts = entity.rts;
                if (rts == null) {
                    statement.Y(4);
                } else {
                    statement.O(4, rts.longValue());
                }
                String p1 = entity.p1;
                if (p1 == null) {
                    statement.Y(5);
                } else {
                    statement.v(5, p1);
                }
                String p2 = entity.p2;
                if (p2 == null) {
                    statement.Y(6);
                } else {
                    statement.v(6, p2);
                }
                Long p3 = entity.p3;
                if (p3 == null) {
                    statement.Y(7);
                } else {
                    statement.O(7, p3.longValue());
                }
                Long p4 = entity.p4;
                if (p4 == null) {
                    statement.Y(8);
                } else {
                    statement.O(8, p4.longValue());
                }
                String p5 = entity.p5;
                if (p5 == null) {
                    statement.Y(9);
                } else {
                    statement.v(9, p5);
                }
                String data = entity.data;
                if (data == null) {
                    statement.Y(10);
                } else {
                    statement.v(10, data);
                }
                String reportingId = entity.reportingId;
                if (reportingId == null) {
                    statement.Y(11);
                } else {
                    statement.v(11, reportingId);
                }
                Long res = entity.res;
                if (res == null) {
                    statement.Y(12);
                } else {
                    statement.O(12, res.longValue());
                }
                String appVersion = entity.appVersion;
                if (appVersion == null) {
                    statement.Y(13);
                } else {
                    statement.v(13, appVersion);
                }
                statement.O(14, entity.sid);
                Long usid = entity.usid;
                if (usid == null) {
                    statement.Y(15);
                } else {
                    statement.O(15, usid.longValue());
                }
                statement.O(16, entity.wifi);
                statement.O(17, entity.rtzo);
                // The nullable Boolean keeps three states: NULL, 0 and 1. getEvents reads it back
                // into the same three states, so a missing value never turns into false.
                Boolean oDE = entity.oDE;
                if (oDE == null) {
                    oDEValue = null;
                } else {
                    oDEValue = Integer.valueOf(oDE.booleanValue() ? 1 : 0);
                }
                if (oDEValue == null) {
                    statement.Y(18);
                } else {
                    statement.O(18, oDEValue.intValue());
                }
                // The primitive boolean is stored as 0 or 1. hasEvents matches only the value 1.
                statement.O(19, entity.immediate ? 1L : 0L);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate>(database) {
            @Override
            public String b() {
                // seqNum is both set and matched to the same value, so only the immediate flag
                // really changes. A seqNum that does not exist updates no rows and raises no
                // error.
                return "UPDATE OR ABORT `o7_analytics_events` SET `seqNum` = ?,`immediate` = ? WHERE `seqNum` = ?";
            }

            @Override
            public void d(SupportSQLiteStatement statement, O7AnalyticsEventUpdate entity) {
                // Parameter 1 and parameter 3 must stay identical. Otherwise the update would
                // renumber the row instead of just updating its flag.
                statement.O(1, entity.seqNum);
                statement.O(2, entity.immediate ? 1L : 0L);
                statement.O(3, entity.seqNum);
            }
        };
        this.deleteOldestStatement = new SharedSQLiteStatement(database) {
            @Override
            public String b() {
                // Removes at most one row, the one with the smallest seqNum. On an empty table
                // nothing is deleted.
                return "DELETE FROM o7_analytics_events WHERE seqNum IN (SELECT seqNum FROM o7_analytics_events ORDER BY seqNum ASC LIMIT 1)";
            }
        };
    }

    @Override
    public Object getEvents(int limit, Continuation<? super List<O7AnalyticsEvent>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.f("SELECT * FROM o7_analytics_events ORDER BY seqNum ASC LIMIT (?)", 1);
        query.O(1, limit);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.a(this.database, false, cancellationSignal, new Callable<List<O7AnalyticsEvent>>() {
            @Override
            public List<O7AnalyticsEvent> call() throws Exception {
                boolean immediate;
                Integer oDEValue;
                Boolean oDE;
                Cursor cursor = DBUtil.b(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
                try {
                    int seqNumIndex = CursorUtil.a(cursor, "seqNum");
                    int gidIndex = CursorUtil.a(cursor, "gid");
                    int eidIndex = CursorUtil.a(cursor, "eid");
                    int rtsIndex = CursorUtil.a(cursor, "rts");
                    int p1Index = CursorUtil.a(cursor, "p1");
                    int p2Index = CursorUtil.a(cursor, "p2");
                    int p3Index = CursorUtil.a(cursor, "p3");
                    int p4Index = CursorUtil.a(cursor, "p4");
                    int p5Index = CursorUtil.a(cursor, "p5");
                    int dataIndex = CursorUtil.a(cursor, "data");
                    int reportingIdIndex = CursorUtil.a(cursor, "reportingId");
                    int resIndex = CursorUtil.a(cursor, "res");
                    int appVersionIndex = CursorUtil.a(cursor, "appVersion");
                    int sidIndex = CursorUtil.a(cursor, "sid");
                    int usidIndex = CursorUtil.a(cursor, "usid");
                    int wifiIndex = CursorUtil.a(cursor, "wifi");
                    int rtzoIndex = CursorUtil.a(cursor, "rtzo");
                    int oDEIndex = CursorUtil.a(cursor, "oDE");
                    int immediateIndex = CursorUtil.a(cursor, "immediate");
                    // The cursor's count sizes the list, so it never grows while rows are read.
                    ArrayList<O7AnalyticsEvent> events = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // seqNum is read as an int even though it is bound as a long when
                        // inserting. Values beyond the int range would be cut off here.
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
                        if (cursor.isNull(oDEIndex)) {
                            oDEValue = null;
                        } else {
                            oDEValue = Integer.valueOf(cursor.getInt(oDEIndex));
                        }
                        // Any nonzero stored value reads back as true. This mirrors the 1/0
                        // encoding used on insert.
                        if (oDEValue == null) {
                            oDE = null;
                        } else {
                            oDE = Boolean.valueOf(oDEValue.intValue() != 0);
                        }
                        if (cursor.getInt(immediateIndex) != 0) {
                            immediate = true;
                        } else {
                            immediate = false;
                        }
                        events.add(new O7AnalyticsEvent(seqNum, gid, eid, rts, p1, p2, p3, p4, p5, data, reportingId, res, appVersion, sid, usid, wifi, rtzo, oDE, immediate));
                    }
                    return events;
                } finally {
                    // Closing the cursor and releasing the query happen even when reading a row
                    // throws. Each query object is created per call and used only once.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object hasEvents(Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.f("SELECT EXISTS (SELECT * FROM o7_analytics_events WHERE `immediate` == 1 LIMIT 1)", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.a(this.database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Integer value;
                Boolean result;
                Cursor cursor = DBUtil.b(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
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
        final RoomSQLiteQuery query = RoomSQLiteQuery.f("SELECT COUNT(*) FROM o7_analytics_events", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.a(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;
                Cursor cursor = DBUtil.b(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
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
        final RoomSQLiteQuery query = RoomSQLiteQuery.f("SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC LIMIT 1", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.a(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer seqNum;
                Cursor cursor = DBUtil.b(O7AnalyticsEventsDaoImpl.this.database, query, false, null);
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
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.c(this.database, new DeleteAllCallback(this, 1), continuation);
    }

    @Override
    public Object insert(final O7AnalyticsEvent event, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.a();
                supportDatabase.j();
                try {
                    O7AnalyticsEventsDaoImpl.this.insertionAdapter.e(event);
                    O7AnalyticsEventsDaoImpl.this.database.o();
                    return Unit.a;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOldest(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedStatement;
                SupportSQLiteStatement currentStatement;
                RoomDatabase supportDatabase;
                SupportSQLiteStatement statement = O7AnalyticsEventsDaoImpl.this.deleteOldestStatement.a();
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.a();
                supportDatabase.j();
                try {
                    statement.E();
                    O7AnalyticsEventsDaoImpl.this.database.o();
                    return Unit.a;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.k();
                    // Hands the shared statement back so it can be acquired again
                    sharedStatement = O7AnalyticsEventsDaoImpl.this.deleteOldestStatement;
                    currentStatement = sharedStatement.c;
                    // The statement is released only when it is the cached instance. A statement
                    // created because the cache was already in use is not handed back.
                    if (statement == currentStatement) {
                        sharedStatement.a.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object trimEvents(final O7AnalyticsEventUpdate update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.a();
                supportDatabase.j();
                try {
                    O7AnalyticsEventsDaoImpl.this.updateAdapter.e(update);
                    O7AnalyticsEventsDaoImpl.this.database.o();
                    return Unit.a;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object runInTransaction(Function1<? super Continuation<? super List<Integer>>, ?> block, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.c(this.database, new RunInTransactionCallback(this, block, 0), continuation);
    }

    @Override
    public Object markSent(final List<Integer> seqNums, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase supportDatabase;
                StringBuilder builder = e_2.c("DELETE FROM o7_analytics_events WHERE seqNum in (");
                androidx.room.util.StringUtil.a(builder, seqNums.size());
                String sql = builder.append(")").toString();
                SupportSQLiteStatement compiledStatement = O7AnalyticsEventsDaoImpl.this.database.c(sql);
                int index = 1;
                // Placeholder indexes start at 1 and follow the list order. A null element binds
                // NULL, which never matches any seqNum, so it deletes nothing.
                for (Integer seqNum : seqNums) {
                    if (seqNum == null) {
                        compiledStatement.Y(index);
                    } else {
                        compiledStatement.O(index, seqNum.intValue());
                    }
                    index++;
                }
                // The statement is compiled and bound before the transaction is opened. Only its
                // execution runs inside the transaction.
                supportDatabase = O7AnalyticsEventsDaoImpl.this.database;
                supportDatabase.a();
                supportDatabase.j();
                try {
                    compiledStatement.E();
                    O7AnalyticsEventsDaoImpl.this.database.o();
                    return Unit.a;
                } finally {
                    O7AnalyticsEventsDaoImpl.this.database.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertWithOverflow2(O7AnalyticsEvent event, int limit, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.c(this.database, new InsertWithOverflowCallback(this, event, limit), continuation);
    }
}
