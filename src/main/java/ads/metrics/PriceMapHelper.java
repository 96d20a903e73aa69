/*
 * Stateless static helpers that do not call one another, except that `copyChars` routes failures
 * through `rethrowUnchecked`.
 */
package ads.metrics;

import java.nio.ByteBuffer;

import ads.amazon.DoubleMap;

public final class PriceMapHelper {
    public static void putValues(double firstValue, DoubleMap doubleMap, String firstKey, double secondValue, String secondKey, double thirdValue,
                  String thirdKey) {
        // Puts the pairs in first, second, third order; each value goes with the key that follows
        // it in the parameter list.
        doubleMap.put(firstKey, firstValue);
        doubleMap.put(secondKey, secondValue);
        doubleMap.put(thirdKey, thirdValue);
    }

    public static int hashWith(String str, int offset, int factor) {

        // Int arithmetic wraps on overflow; e.g. "a" (hash 97) with offset 3 and factor 31 gives
        // 100 * 31 = 3100.
        return (((offset + str.hashCode()) * factor));
    }

    // Any non-null value fails the cast check
    public static void assertNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void copyChars(String is, String enc, char[] buf, int off, int len) {
        try {
            // Encodes `is` with charset `enc` and reads the bytes as big-endian UTF-16, two bytes
            // per char, into `buf` from `off`; it throws `BufferUnderflowException` if fewer than
            // `len` chars are available.
            ByteBuffer.wrap(is.getBytes(enc)).asCharBuffer().get(buf, off, len);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Maps 1→0, 2→1, 3→2 and 4→-1; any other value throws `NullPointerException` via `throw null`.
     */
    public static int toIndex(int value) {
        if (value == 1) {
            return 0;
        }
        if (value == 2) {
            return 1;
        }
        if (value == 3) {
            return 2;
        }
        if (value != 4) {
            throw null;
        }
        return -1;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
