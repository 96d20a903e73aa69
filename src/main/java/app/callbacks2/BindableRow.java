/*
 * Records SQL argument bindings by 1-based index in parallel arrays tagged with a type code, then
 * replays them onto another StatementBinder through replayTo. Rows are pooled in a static map
 * keyed by capacity: acquire reuses the smallest pooled row that can hold the requested argument
 * count, and release puts a row back and trims the pool.
 */
package app.callbacks2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import database.BoundQuery;
import database.StatementBinder;

public class BindableRow implements BoundQuery, StatementBinder {
    public static final TreeMap<Integer, BindableRow> POOL = new TreeMap();
    public int argCount;
    public final int capacity;
    public volatile String query;
    /**
     * Type code per index: 1 null, 2 long, 3 double, 4 string, 5 blob; the default 0 makes
     * replayTo skip that index.
     */
    public final int[] types;
    public final String[] stringBindings;
    public final byte[][] blobBindings;
    public final double[] doubleBindings;
    public final long[] longBindings;

    /**
     * Arrays get capacity + 1 slots so SQL parameter indices 1..capacity index them directly, and
     * slot 0 is never replayed; capacity 3 gives arrays of length 4.
     */
    public BindableRow(int i) {
        this.capacity = i;
        i += 1;
        this.types = new int[i];
        this.longBindings = new long[i];
        this.doubleBindings = new double[i];
        this.stringBindings = new String[i];
        this.blobBindings = new byte[i][];
    }

    /**
     * ceilingEntry picks the smallest pooled capacity of at least i. With capacities 2, 5 and 8
     * pooled, a request for 4 takes the capacity-5 row and leaves 2 and 8, and argCount 4 limits
     * replay to indices 1..4. A request for 9 misses and builds a new row outside the lock.
     */
    public static BindableRow acquire(String str, int i) {
        TreeMap treeMap = POOL;
        synchronized (treeMap) {
            Map.Entry ceilingEntry = treeMap.ceilingEntry(Integer.valueOf(i));
            if (ceilingEntry != null) {
                treeMap.remove(ceilingEntry.getKey());
                BindableRow bindableRow = (BindableRow) ceilingEntry.getValue();
                bindableRow.query = str;
                bindableRow.argCount = i;
                return bindableRow;
            }
        }
        BindableRow bindableRow2 = new BindableRow(i);
        bindableRow2.query = str;
        bindableRow2.argCount = i;
        return bindableRow2;
    }

    @Override
    public String getTag() {
        return this.query;
    }

    @Override
    public void bindBlob(int i, byte[] bArr) {
        this.types[i] = 5;
        this.blobBindings[i] = bArr;
    }

    /**
     * Walks indices 1..argCount only, so slots above argCount in a larger pooled row are not
     * replayed.
     */
    @Override
    public void replayTo(StatementBinder binder) {
        int i = 1;
        while (true) {
            int i2 = this.argCount;
            if (i <= i2) {
                int value = this.types[i];
                if (value == 1) {
                    binder.bindNull(i);
                } else if (value == 2) {
                    binder.bindLong(i, this.longBindings[i]);
                } else if (value == 3) {
                    binder.bindDouble(i, this.doubleBindings[i]);
                } else if (value == 4) {
                    binder.bindString(i, this.stringBindings[i]);
                } else if (value == 5) {
                    binder.bindBlob(i, this.blobBindings[i]);
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void bindDouble(int i, double d) {
        this.types[i] = 3;
        this.doubleBindings[i] = d;
    }

    @Override
    public void bindLong(int i, long j) {
        this.types[i] = 2;
        this.longBindings[i] = j;
    }

    /**
     * Keys are capacities, so releasing a row whose capacity is already pooled replaces the pooled
     * one.
     */
    public void release() {
        TreeMap treeMap = POOL;
        synchronized (treeMap) {
            treeMap.put(Integer.valueOf(this.capacity), this);
            int size = treeMap.size();
            // Once the pool grows past 15 entries, drop the largest ones until 10 are left.
            if (size > 15) {
                // size now counts removals: 16 entries give 6, taken from the largest capacities
                // down.
                size -= 10;
                Iterator descendingKeySet = treeMap.descendingKeySet().iterator();
                while (true) {
                    int size2 = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    descendingKeySet.next();
                    descendingKeySet.remove();
                    size = size2;
                }
            }
        }
    }

    @Override
    public void bindNull(int i) {
        this.types[i] = 1;
    }

    @Override
    public void bindString(int i, String str) {
        this.types[i] = 4;
        this.stringBindings[i] = str;
    }
}
