/*
 * Stores, finds and changes purchase rows in the `purchases` table through Room. Purchase objects
 * become bound SQLite statements, and cursor rows become Purchase objects again. One
 * PurchaseVerificationSerializer turns processor state, verification state and verification data
 * into column values and back. Statements and adapters are built once in the constructor and
 * reused by the suspend-style methods, and each of those methods passes a Callable and the
 * caller's Continuation to CoroutinesRoom.execute. Every write runs inside an explicit
 * begin/success/end transaction, and every single-row lookup returns null when no row matches.
 */
package app.billing.verification;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;

import com.ixtenix.felis.billing.core.database.Purchase;
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

/**
 * Implements the PurchaseRepository methods. Each override takes a Continuation and returns Object
 * because it is the Java form of a Kotlin suspend function: the result is either the value or a
 * suspension marker that the Continuation later resumes with.
 */
public final class PurchaseDao extends PurchaseRepository {

    /**
     * Every adapter and shared statement below is bound to this database, and every transaction in
     * this class begins and ends on it.
     */
    public final RoomDatabase database;
    /**
     * Builds the INSERT used by insertPurchase. It writes all ten columns of one Purchase per
     * call.
     */
    public final EntityInsertionAdapter<Purchase> insertAdapter;
    /**
     * A single converter instance serves both the binding code and the cursor readers, so a value
     * written through fromX is read back through the matching toX with the same mapping.
     */
    public final PurchaseVerificationSerializer converters = new PurchaseVerificationSerializer();
    /**
     * Removes one row for each entity it is given, matching only on the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<Purchase> deleteAdapter;
    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<Purchase> updateAdapter;
    /**
     * Shared statements are compiled once and reused. Each acquire() must be paired with release()
     * so the next caller can take the statement again.
     */
    public final SharedSQLiteStatement deleteByIdQuery;
    /**
     * Changes only the prS column of one row, selected by id.
     */
    public final SharedSQLiteStatement setStateQuery;
    /**
     * Changes only the vS column and leaves vD as it is.
     */
    public final SharedSQLiteStatement setVerificationStateQuery;
    /**
     * Writes vS and vD in one statement so both values change together.
     */
    public final SharedSQLiteStatement setVerificationDataQuery;

    /**
     * Only defines SQL text and binding code. Nothing is run against the database until one of the
     * methods below acquires a statement or calls an adapter.
     */
    public PurchaseDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key for an
                // auto-assigned id column, while any other id, say 42, is stored as given. With OR
                // ABORT, a constraint conflict stops the statement and throws, and no row is
                // written.
                return "INSERT OR ABORT INTO `purchases` (`id`,`pId`,`tId`,`t`,`p`,`prS`,`vS`,`vD`,`iP`,`c`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                // Placeholder indexes are 1-based and must follow the column list in the SQL
                // above: 1 is id and 10 is c.
                Purchase purchase = (Purchase) object;
                // The raw id is bound here, and the SQL's nullif decides whether the table assigns
                // the key.
                statement.bindLong(1, purchase.getId());
                String pId = purchase.getProductId();
                // Each nullable text column takes the bindNull branch when its value is null, so
                // the row stores SQL NULL and not a string.
                if (pId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, pId);
                }
                String tId = purchase.getTransactionId();
                if (tId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tId);
                }
                String tValue = purchase.getToken();
                if (tValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tValue);
                }
                String pValue = purchase.getPayload();
                if (pValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, pValue);
                }
                // Enum-like states are stored as integers from the converter. Changing that
                // mapping changes how existing rows are read back by toProcessorState and
                // toVerificationState.
                statement.bindLong(6, converters.fromProcessorState(purchase.getProcessorState()));
                statement.bindLong(7, converters.fromVerificationState(purchase.getVerificationState()));
                // The verification data is stored as the converter's string form. A null result is
                // stored as NULL, and the readers pass NULL back to toVerificationData as null.
                String verificationData = converters.fromVerificationData(purchase.getVerificationData());
                if (verificationData == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, verificationData);
                }
                // Stored as 1 or 0. The readers treat any nonzero value as true, so 1 reads back
                // as true and 0 as false.
                statement.bindLong(9, (long) (purchase.isPromotional() ? 1 : 0));
                String cValue = purchase.getCustom();
                if (cValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, cValue);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Deletes by primary match on id only. The entity's other fields play no part.
                return "DELETE FROM `purchases` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                statement.bindLong(1, ((Purchase) object).getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // SET includes id itself, and placeholder 11 is the WHERE id. Both get the same
                // value, so the key stays unchanged. An id with no row updates nothing and raises
                // no error.
                return "UPDATE OR ABORT `purchases` SET `id` = ?,`pId` = ?,`tId` = ?,`t` = ?,`p` = ?,`prS` = ?,`vS` = ?,`vD` = ?,`iP` = ?,`c` = ? WHERE `id` = ?";
            }

            // Binds the same ten values in the same order as the insert adapter, then adds the
            // WHERE id as an eleventh value.
            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                Purchase purchase = (Purchase) object;
                statement.bindLong(1, purchase.getId());
                String pId = purchase.getProductId();
                if (pId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, pId);
                }
                String tId = purchase.getTransactionId();
                if (tId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tId);
                }
                String tValue = purchase.getToken();
                if (tValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tValue);
                }
                String pValue = purchase.getPayload();
                if (pValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, pValue);
                }
                statement.bindLong(6, converters.fromProcessorState(purchase.getProcessorState()));
                statement.bindLong(7, converters.fromVerificationState(purchase.getVerificationState()));
                String verificationData = converters.fromVerificationData(purchase.getVerificationData());
                if (verificationData == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, verificationData);
                }
                statement.bindLong(9, (long) (purchase.isPromotional() ? 1 : 0));
                String cValue = purchase.getCustom();
                if (cValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, cValue);
                }
                // The row to update is found by the entity's current id. A Purchase with id 5
                // rewrites only the row whose id is 5.
                statement.bindLong(11, purchase.getId());
            }
        };
        this.deleteByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same SQL as deleteAdapter, but the caller binds a plain id here instead of
                // passing a Purchase.
                return "DELETE FROM purchases WHERE id = ?";
            }
        };
        this.setStateQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the converted processor state and placeholder 2 is the row id.
                return "UPDATE purchases SET prS = ? WHERE id = ?";
            }
        };
        this.setVerificationStateQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the converted verification state and placeholder 2 is the row
                // id.
                return "UPDATE purchases SET vS = ? WHERE id = ?";
            }
        };
        this.setVerificationDataQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders run vS, vD, then id, and the caller must bind them in that order.
                return "UPDATE purchases SET vS = ?, vD = ? WHERE id = ?";
            }
        };
    }

    @Override
    public Object deleteOlderThan(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteByIdQuery.acquire();
                statement.bindLong(1, id);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByIdQuery.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertPurchases(final List<Purchase> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    deleteAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The query object is built and bound on the calling thread, before the Callable runs. false
     * means the read is not wrapped in a transaction.
     */
    @Override
    public Object getPurchaseById(final long id, Continuation<? super Purchase> continuation) {
        // The second argument is the number of placeholders, here 1. The query comes from a pool
        // and is released in the finally below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE id = ?", 1);
        query.bindLong(1, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Purchase>() {
            @Override
            public Purchase call() throws Exception {
                Purchase purchase = null;
                // The cursor is not copied (false) and no cancellation signal is passed to the
                // cursor query (null).
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up by name, so the SELECT * column order can
                    // change. A missing column throws instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int processorStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int verificationStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int verificationDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    // An empty result makes moveToFirst return false, which leaves purchase as
                    // null, and null is the return value.
                    if (cursor.moveToFirst()) {
                        long purchaseId = cursor.getLong(idIndex);
                        String cValue = null;
                        String pId = cursor.isNull(pIdIndex) ? null : cursor.getString(pIdIndex);
                        String tId = cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex);
                        String tValue = cursor.isNull(tIndex) ? null : cursor.getString(tIndex);
                        String pValue = cursor.isNull(pIndex) ? null : cursor.getString(pIndex);
                        // prS and vS are read as integers and mapped back through the same
                        // converter that wrote them.
                        ProcessorState processorState = converters.toProcessorState(cursor.getInt(processorStateIndex));
                        VerificationState verificationState = converters.toVerificationState(cursor.getInt(verificationStateIndex));
                        PurchaseVerificationDataImpl purchaseVerificationDataImpl = converters.toVerificationData(cursor.isNull(verificationDataIndex) ? null : cursor.getString(verificationDataIndex));
                        // Any nonzero stored value reads as true.
                        boolean iP = cursor.getInt(iPIndex) != 0;
                        if (!cursor.isNull(cIndex)) {
                            cValue = cursor.getString(cIndex);
                        }
                        // The constructor arguments follow the column order id, pId, tId, t, p,
                        // prS, vS, vD, iP, c.
                        purchase = new Purchase(purchaseId, pId, tId, tValue, pValue, processorState, verificationState, purchaseVerificationDataImpl, iP, cValue);
                    }
                    return purchase;
                } finally {
                    // Runs on success and on exceptions alike. The cursor is closed first, and
                    // then the pooled query goes back for reuse.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPurchaseByToken(final String token, Continuation<? super Purchase> continuation) {
        // LIMIT 1 keeps only the first match, and without ORDER BY, which row that is when several
        // match is not fixed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE pId = ? LIMIT 1", 1);
        // A null argument binds NULL. In SQL, `pId = NULL` is never true, so no row matches and
        // the method returns null.
        if (token == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, token);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Purchase>() {
            @Override
            public Purchase call() throws Exception {
                Purchase purchase = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int processorStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int verificationStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int verificationDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    if (cursor.moveToFirst()) {
                        long purchaseId = cursor.getLong(idIndex);
                        String cValue = null;
                        String pId = cursor.isNull(pIdIndex) ? null : cursor.getString(pIdIndex);
                        String tId = cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex);
                        String tValue = cursor.isNull(tIndex) ? null : cursor.getString(tIndex);
                        String pValue = cursor.isNull(pIndex) ? null : cursor.getString(pIndex);
                        ProcessorState processorState = converters.toProcessorState(cursor.getInt(processorStateIndex));
                        VerificationState verificationState = converters.toVerificationState(cursor.getInt(verificationStateIndex));
                        PurchaseVerificationDataImpl purchaseVerificationDataImpl = converters.toVerificationData(cursor.isNull(verificationDataIndex) ? null : cursor.getString(verificationDataIndex));
                        boolean iP = cursor.getInt(iPIndex) != 0;
                        if (!cursor.isNull(cIndex)) {
                            cValue = cursor.getString(cIndex);
                        }
                        purchase = new Purchase(purchaseId, pId, tId, tValue, pValue, processorState, verificationState, purchaseVerificationDataImpl, iP, cValue);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPurchaseByProductAndToken(final String token, final String tValue, Continuation<? super Purchase> continuation) {
        // Both placeholders must match the same row. Placeholder 1 is compared with pId and
        // placeholder 2 with t.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE pId = ? AND t = ? LIMIT 1", 2);
        if (token == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, token);
        }
        if (tValue == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, tValue);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Purchase>() {
            @Override
            public Purchase call() throws Exception {
                Purchase purchase = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int processorStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int verificationStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int verificationDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    if (cursor.moveToFirst()) {
                        long purchaseId = cursor.getLong(idIndex);
                        String cValue = null;
                        String pId = cursor.isNull(pIdIndex) ? null : cursor.getString(pIdIndex);
                        String tId = cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex);
                        // Named rowTValue because the captured parameter tValue is still in scope.
                        // This is the value read from the row, not the one passed in.
                        String rowTValue = cursor.isNull(tIndex) ? null : cursor.getString(tIndex);
                        String pValue = cursor.isNull(pIndex) ? null : cursor.getString(pIndex);
                        ProcessorState processorState = converters.toProcessorState(cursor.getInt(processorStateIndex));
                        VerificationState verificationState = converters.toVerificationState(cursor.getInt(verificationStateIndex));
                        PurchaseVerificationDataImpl purchaseVerificationDataImpl = converters.toVerificationData(cursor.isNull(verificationDataIndex) ? null : cursor.getString(verificationDataIndex));
                        boolean iP = cursor.getInt(iPIndex) != 0;
                        if (!cursor.isNull(cIndex)) {
                            cValue = cursor.getString(cIndex);
                        }
                        purchase = new Purchase(purchaseId, pId, tId, rowTValue, pValue, processorState, verificationState, purchaseVerificationDataImpl, iP, cValue);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPurchaseByTokenAndState(final String token, final ProcessorState processorState, Continuation<? super Purchase> continuation) {
        // Among rows that match pId and prS, ORDER BY id DESC picks the highest id. If rows 3 and
        // 9 both match, row 9 is returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE pId = ? AND prS = ? ORDER BY id DESC LIMIT 1", 2);
        if (token == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, token);
        }
        // The state is bound in its stored integer form, so the comparison uses the same mapping
        // that the writes used.
        query.bindLong(2, converters.fromProcessorState(processorState));
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Purchase>() {
            @Override
            public Purchase call() throws Exception {
                Purchase purchase = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int processorStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int verificationStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int verificationDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    if (cursor.moveToFirst()) {
                        long purchaseId = cursor.getLong(idIndex);
                        String cValue = null;
                        String pId = cursor.isNull(pIdIndex) ? null : cursor.getString(pIdIndex);
                        String tId = cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex);
                        String tValue = cursor.isNull(tIndex) ? null : cursor.getString(tIndex);
                        String pValue = cursor.isNull(pIndex) ? null : cursor.getString(pIndex);
                        // Named rowProcessorState so it does not shadow the processorState
                        // parameter. It holds the state read from the row.
                        ProcessorState rowProcessorState = converters.toProcessorState(cursor.getInt(processorStateIndex));
                        VerificationState verificationState = converters.toVerificationState(cursor.getInt(verificationStateIndex));
                        PurchaseVerificationDataImpl purchaseVerificationDataImpl = converters.toVerificationData(cursor.isNull(verificationDataIndex) ? null : cursor.getString(verificationDataIndex));
                        boolean iP = cursor.getInt(iPIndex) != 0;
                        if (!cursor.isNull(cIndex)) {
                            cValue = cursor.getString(cIndex);
                        }
                        purchase = new Purchase(purchaseId, pId, tId, tValue, pValue, rowProcessorState, verificationState, purchaseVerificationDataImpl, iP, cValue);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllPurchases(Continuation<? super List<Purchase>> continuation) {
        // Zero placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchases", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<Purchase>>() {
            @Override
            public List<Purchase> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int processorStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int verificationStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int verificationDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    // The list is sized to the row count up front. An empty table gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row
                    // exactly once in the order the query returns them.
                    while (cursor.moveToNext()) {
                        arrayList.add(new Purchase(cursor.getLong(idIndex), cursor.isNull(pIdIndex) ? null : cursor.getString(pIdIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(tIndex) ? null : cursor.getString(tIndex), cursor.isNull(pIndex) ? null : cursor.getString(pIndex), converters.toProcessorState(cursor.getInt(processorStateIndex)), converters.toVerificationState(cursor.getInt(verificationStateIndex)), converters.toVerificationData(cursor.isNull(verificationDataIndex) ? null : cursor.getString(verificationDataIndex)), cursor.getInt(iPIndex) != 0, cursor.isNull(cIndex) ? null : cursor.getString(cIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object hasPurchaseWithState(final VerificationState verificationState, Continuation<? super Boolean> continuation) {
        // EXISTS always yields exactly one row holding 0 or 1, whichever state is bound.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT id FROM purchases WHERE vS = ?)", 1);
        query.bindLong(1, converters.fromVerificationState(verificationState));
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Boolean bool = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // bool stays null only if the cursor has no row or the value is NULL.
                    // Otherwise a stored 1 gives true and a stored 0 gives false.
                    if (cursor.moveToFirst()) {
                        Integer valueOf = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (valueOf != null) {
                            bool = valueOf.intValue() != 0;
                        }
                    }
                    return bool;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the row id from the insert. For a Purchase with id 0, that is the id the table
     * assigned.
     */
    @Override
    public Object insertPurchase(final Purchase purchase, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Room's check runs before a blocking transaction starts on this thread.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // A conflict throws out of this line, setTransactionSuccessful is skipped, and
                    // endTransaction rolls the insert back.
                    long rowId = insertAdapter.insertAndReturnId(purchase);
                    database.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rewrites the whole row that matches the entity's id. The count of changed rows from handle()
     * is not returned.
     */
    @Override
    public Object updatePurchase(final Purchase purchase, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // A Purchase whose id has no row changes nothing and does not insert.
                    updateAdapter.handle(purchase);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the number of rows changed: 0 when no row has that id.
     */
    @Override
    public Object updateProcessorState(final long id, final ProcessorState processorState, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The shared statement is acquired and bound before the transaction starts. The
                // finally releases it even when binding or execution throws.
                SupportSQLiteStatement statement = setStateQuery.acquire();
                statement.bindLong(1, converters.fromProcessorState(processorState));
                statement.bindLong(2, id);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // executeUpdateDelete reports how many rows the UPDATE touched, and that count
                    // becomes the result.
                    Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran before it.
                    // Otherwise the change is rolled back.
                    database.endTransaction();
                    setStateQuery.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Sets vS and vD of one row together. The return value is the count of rows changed, 0 when
     * the id is absent.
     */
    @Override
    public Object updateVerificationStateWithData(final long id, final VerificationState verificationState, final PurchaseVerificationDataImpl purchaseVerificationDataImpl, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = setVerificationDataQuery.acquire();
                statement.bindLong(1, converters.fromVerificationState(verificationState));
                // A null serialized form binds NULL, which clears vD for that row.
                String serializedData = converters.fromVerificationData(purchaseVerificationDataImpl);
                if (serializedData == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, serializedData);
                }
                // The id goes to placeholder 3 because the SQL lists vS and vD first.
                statement.bindLong(3, id);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    database.endTransaction();
                    setVerificationDataQuery.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Changes only vS, so any stored vD stays as it was. Returns the number of rows changed.
     */
    @Override
    public Object updateVerificationState(final long id, final VerificationState verificationState, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = setVerificationStateQuery.acquire();
                statement.bindLong(1, converters.fromVerificationState(verificationState));
                statement.bindLong(2, id);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    // The statement is released after the transaction ends, so the next caller can
                    // acquire it again.
                    database.endTransaction();
                    setVerificationStateQuery.release(statement);
                }
            }
        }, continuation);
    }
}
