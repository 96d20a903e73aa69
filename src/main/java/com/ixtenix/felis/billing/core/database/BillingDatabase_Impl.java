/*
 * Room database over one table, purchases. createOpenHelper builds the delegate that creates the
 * table and its three indices, checks on each open that the stored schema matches the expected
 * one, and runs the registered callbacks. onOpen saves the database and starts the invalidation
 * tracker, which watches only purchases. clearAllTables empties the table, then checkpoints and
 * vacuums. getPurchaseRepository creates one PurchaseDao lazily and returns that same instance on
 * every later call.
 */
package com.ixtenix.felis.billing.core.database;

import androidx.annotation.NonNull;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.billing.verification.PurchaseDao;
import app.billing.verification.PurchaseRepository;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingDatabase_Impl extends BillingDatabase {

    public static final int DEFAULT_VALUE = 0;

    // Volatile so that the unlocked read in getPurchaseRepository sees a fully built object.
    public volatile PurchaseRepository purchaseDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The maps are empty because the schema has no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchases");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 2 goes to the helper, and a database file at another version goes through
        // the configured migrations. The first hash below must equal the one stored in
        // room_master_table, or Room refuses to open the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types, NOT NULL flags and index columns must match onValidateSchema
                // exactly, or each open reports a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pId` TEXT NOT NULL, `tId` TEXT, `t` TEXT NOT NULL, `p` TEXT, `prS` INTEGER NOT NULL, `vS` INTEGER NOT NULL, `vD` TEXT, `iP` INTEGER NOT NULL, `c` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId` ON `purchases` (`pId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId_t` ON `purchases` (`pId`, `t`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId_prS` ON `purchases` (`pId`, `prS`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, which is checked against the
                // helper's hash on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8574c5163e5c1d503eb47cfd7b1a3dd6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only purchases is dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `purchases`");
                if(BillingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = BillingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RoomDatabase.Callback _callback = BillingDatabase_Impl.this.mCallbacks.get(_i);
                        // Each callback is only null-checked here; none is invoked.
                        Objects.requireNonNull(_callback);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if(BillingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = BillingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        BillingDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the tracker and callbacks run, so they see the opened database.
                BillingDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if(BillingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = BillingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        BillingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(10);
                // Arguments are name, type, NOT NULL flag, primary key position (1 for id, 0 for
                // the rest), default value and source; they mirror the CREATE statement.
                _columnsPurchase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPurchase.put("pId", new TableInfo.Column("pId", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("tId", new TableInfo.Column("tId", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("p", new TableInfo.Column("p", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("prS", new TableInfo.Column("prS", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("vS", new TableInfo.Column("vS", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("vD", new TableInfo.Column("vD", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("iP", new TableInfo.Column("iP", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("c", new TableInfo.Column("c", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(3);
                _indicesPurchase.add(new TableInfo.Index("index_purchases_pId", false, Arrays.asList("pId"), Arrays.asList("ASC")));
                _indicesPurchase.add(new TableInfo.Index("index_purchases_pId_t", false, Arrays.asList("pId", "t"), Arrays.asList("ASC", "ASC")));
                _indicesPurchase.add(new TableInfo.Index("index_purchases_pId_prS", false, Arrays.asList("pId", "prS"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPurchase = new TableInfo("purchases", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                // Reads the schema actually on disk. TableInfo equality compares columns, foreign
                // keys and indices; a mismatch returns a failed result whose message shows both
                // versions.
                final TableInfo _existingPurchase = TableInfo.read(_db, "purchases");
                if (! _infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchases(com.ixtenix.felis.billing.core.database.Purchase).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "8574c5163e5c1d503eb47cfd7b1a3dd6", "bcd94951106f23f4741afb5a3e9c469d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs in a transaction, so either every row is gone or none is.
            _db.execSQL("DELETE FROM `purchases`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint is taken. VACUUM runs only when no
            // outer transaction is open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so version changes rely on the migrations in the
        // configuration.
        final List<Migration> _autoMigrations = Arrays.asList();
        return _autoMigrations;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // PurchaseRepository is registered with an empty list, meaning it needs no type
        // converters.
        _typeConvertersMap.put(PurchaseRepository.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public PurchaseRepository getPurchaseRepository() {
        // Double-checked locking: the fast path skips the monitor once the DAO exists, and the
        // second check stops two threads from each creating one.
        if (purchaseDao != null) {
            return purchaseDao;
        } else {
            synchronized(this) {
                if(purchaseDao == null) {
                    purchaseDao = new PurchaseDao(this);
                }
                return purchaseDao;
            }
        }
    }
}
