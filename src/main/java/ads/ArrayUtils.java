/*
 * Static helpers for sorted-array lookup, null-tolerant equality and sizing of growing primitive
 * arrays, plus a synchronized enabled flag.
 */
package ads;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches only the first size elements, which must be sorted ascending; a miss returns
     * ~insertionPoint, e.g. searching 5 in {1, 3, 7} ends with low 2 and returns -3.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int mid;
        int midValue;
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even when low + high overflows
            // int.
            mid = (low + high) >>> 1;
            midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt, for long values.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int mid;
        long midValue;
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            mid = (low + high) >>> 1;
            midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static boolean objectEquals(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Converts a count to bytes, sizes that and divides back, e.g. 25 ints is 100 bytes, rounded
     * to 116, giving 29.
     */
    public static int idealIntArraySize(int count) {
        return idealByteArraySize(count * 4) / 4;
    }

    public static int idealLongArraySize(int count) {
        return idealByteArraySize(count * 8) / 8;
    }

    /**
     * Returns the smallest (1 << shift) - 12 that fits, e.g. 100 gives 116 from 128 - 12; anything
     * larger than every candidate comes back unchanged.
     */
    public static int idealByteArraySize(int size) {
        int shift = 4;
        while (shift < 32) {
            int candidate = (1 << shift) - 12;
            if (size <= candidate) {
                return candidate;
            }
            shift += 1;
        }
        return size;
    }

    public static synchronized void setEnabled(boolean value) {
        synchronized (ArrayUtils.class) {
            enabled = value;
        }
    }

    public static boolean enabled;
}
