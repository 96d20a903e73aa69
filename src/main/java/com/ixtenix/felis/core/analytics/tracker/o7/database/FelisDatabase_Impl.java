/*
 * Room database implementation for a single table, o7_analytics_events, which holds analytics
 * events keyed by an auto-incremented seqNum. createOpenHelper builds a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema at version 2, and hands it to the configured
 * SQLite helper factory. Opening the database sets the shared mDatabase and starts the
 * invalidation tracker, which watches only that one table. The DAO is built on first request and
 * then reused for the life of this database object.
 */
package com.ixtenix.felis.core.analytics.tracker.o7.database;

import androidx.annotation.NonNull;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FelisDatabase_Impl extends FelisDatabase {

    /**
     * Public constant, fixed at 0 by the static block below.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Volatile so that a DAO published inside the synchronized block in getAnalyticsEventsDao is
     * seen fully built by threads that read it without taking the lock.
     */
    public volatile O7AnalyticsEventsDao analyticsEventsDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker maps change notifications
        // straight to the one table named in the last argument.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "o7_analytics_events");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(2) declares schema version 2. The first hash string passed after the delegate
        // must equal the identity_hash that createAllTables writes, because Room compares it with
        // the value stored in an existing database to decide whether the on-disk schema is the one
        // this code expects.
        RoomOpenHelper callbackSet = new RoomOpenHelper(
                config,
                new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // Every column in this statement has a matching entry in onValidateSchema,
                        // so changing one without the other makes validation fail when the
                        // database is opened.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `o7_analytics_events` (`seqNum` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gid` TEXT NOT NULL, `eid` TEXT NOT NULL, `rts` INTEGER, `p1` TEXT, `p2` TEXT, `p3` INTEGER, `p4` INTEGER, `p5` TEXT, `data` TEXT, `reportingId` TEXT, `res` INTEGER, `appVersion` TEXT NOT NULL, `sid` INTEGER NOT NULL, `usid` INTEGER, `wifi` INTEGER NOT NULL, `rtzo` INTEGER NOT NULL, `oDE` INTEGER, `immediate` INTEGER NOT NULL)");
                        // room_master_table holds one row, id 42, and Room reads that row's
                        // identity_hash back on later opens.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE keeps a single row even when this runs against a
                        // database that already has one.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f035bbac3f3ab6f0a6ba25f56b70172b')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `o7_analytics_events`");
                        // This loop only checks each registered callback for null and throws
                        // NullPointerException on a null entry; it calls no method on the
                        // callbacks.
                        List<? extends RoomDatabase.Callback> _callbacks = FelisDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                Objects.requireNonNull(_callbacks.get(_i));
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        List<? extends RoomDatabase.Callback> _callbacks = FelisDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                _callbacks.get(_i).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // mDatabase is set before the tracker is initialised and before user
                        // callbacks run, so both can already use the open database.
                        FelisDatabase_Impl.this.mDatabase = db;
                        FelisDatabase_Impl.this.internalInitInvalidationTracker(db);
                        List<? extends RoomDatabase.Callback> _callbacks = FelisDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                _callbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                        // Drops any FTS content-sync triggers left after a migration; this schema
                        // declares no FTS tables.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Builds the expected shape of the table with one entry per column, 19 in
                        // all, matching the CREATE statement. The Column arguments are name, type
                        // affinity, not-null flag, primary key position (1 for seqNum, 0 for the
                        // rest) and default value. For example, gid is TEXT NOT NULL, so it is
                        // declared as TEXT with not-null set to true, while rts may be null and is
                        // declared with false.
                        HashMap<String, TableInfo.Column> columns =
                                new HashMap<String, TableInfo.Column>(19);
                        columns.put("seqNum",
                                new TableInfo.Column("seqNum", "INTEGER", true, 1, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("gid",
                                new TableInfo.Column("gid", "TEXT", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("eid",
                                new TableInfo.Column("eid", "TEXT", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("rts",
                                new TableInfo.Column("rts", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("p1",
                                new TableInfo.Column("p1", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("p2",
                                new TableInfo.Column("p2", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("p3",
                                new TableInfo.Column("p3", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("p4",
                                new TableInfo.Column("p4", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("p5",
                                new TableInfo.Column("p5", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("data",
                                new TableInfo.Column("data", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("reportingId",
                                new TableInfo.Column("reportingId", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("res",
                                new TableInfo.Column("res", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("appVersion",
                                new TableInfo.Column("appVersion", "TEXT", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("sid",
                                new TableInfo.Column("sid", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("usid",
                                new TableInfo.Column("usid", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("wifi",
                                new TableInfo.Column("wifi", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("rtzo",
                                new TableInfo.Column("rtzo", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("oDE",
                                new TableInfo.Column("oDE", "INTEGER", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        columns.put("immediate",
                                new TableInfo.Column("immediate", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        // These sets are empty because the expected table has no foreign keys and
                        // no indices.
                        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoO7_analytics_events =
                                new TableInfo("o7_analytics_events", columns, _foreignKeys, _indices);
                        // Reads the live table's columns, keys and indices from the database for
                        // comparison.
                        final TableInfo _existingO7_analytics_events =
                                TableInfo.read(db, "o7_analytics_events");
                        // Any difference, such as a missing column or changed nullability, returns
                        // false with both the expected and the found description, so the mismatch
                        // can be read from the error Room raises.
                        if (!_infoO7_analytics_events.equals(_existingO7_analytics_events)) {
                            return new RoomOpenHelper.ValidationResult(false, "o7_analytics_events(com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent).\n"
                                    + " Expected:\n" + _infoO7_analytics_events + "\n"
                                    + " Found:\n" + _existingO7_analytics_events);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                },
                "f035bbac3f3ab6f0a6ba25f56b70172b",
                "80b3b1a9c61f8fe3a1310f48a46af7b1");
        // The database name comes from the Room configuration, and a null name gives an in-memory
        // database. callbackSet routes create, upgrade and open events back into the delegate
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callbackSet)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the Room configuration allows main thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the delete inside a transaction makes the clear all-or-nothing.
            // endTransaction in finally always runs, and if setTransactionSuccessful was not
            // reached the delete is rolled back.
            super.beginTransaction();
            // DELETE empties the table, but SQLite keeps the AUTOINCREMENT counter: if the last
            // seqNum was 50, the next inserted row still gets 51.
            _db.execSQL("DELETE FROM `o7_analytics_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecMap) {
        // No auto migrations are declared, so the spec map is never read.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs =
                new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is listed with an empty converter list, which means it needs no type converters
        // supplied at build time.
        _typeConvertersMap.put(O7AnalyticsEventsDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public O7AnalyticsEventsDao getAnalyticsEventsDao() {
        // Fast path: once the DAO exists, it is returned without locking.
        if (analyticsEventsDao != null) {
            return analyticsEventsDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, so two threads that both saw null above create
                // only one DAO between them.
                if (analyticsEventsDao == null) {
                    analyticsEventsDao = new O7AnalyticsEventsDaoImpl(this);
                }
                return analyticsEventsDao;
            }
        }
    }
}
