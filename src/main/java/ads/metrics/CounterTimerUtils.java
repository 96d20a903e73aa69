/*
 * Static helpers for counter and timer values: iterating an int span, default code arrays, reading
 * a long from a bundle entry, a check against a decoded string, and a mapping from codes to names.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.by_2;

import java.nio.ByteBuffer;

import collections.IntSpanIterator;
import ranges.IntSpan;
import state.StateHelper;

public final class CounterTimerUtils {
    public static IntSpanIterator newIterator(int start, int end) {
        IntSpan range = new IntSpan(start, end);
        return range.iterator();
    }
    public static int[] defaultCodes() {return StateHelper.values(8);
    }
    /**
     * Casts the bundle to MapEtsBundle, so any other bundle type throws ClassCastException; a
     * missing entry yields -1, otherwise the first eight bytes are read as a big-endian long, and
     * a shorter array throws BufferUnderflowException.
     */
    public static long readLongValue(ets.EtsBundle paramETSBundle) {
        byte[] arrayOfByte = ((ets.MapEtsBundle)paramETSBundle).entries.get("");
        long value;

        if (arrayOfByte == null) {
            value = -1L;
        } else {
            value = ByteBuffer.wrap(arrayOfByte).getLong();
        }
        return value;
    }
    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = by_2.k(length, offset, key).intern();
        return value.equals(localString);
    }
    /**
     * Unknown codes return the four-letter text null, not a null reference.
     */
    public static String counterTypeName(int counterType) {
        if (counterType == 1) return "COUNTER";
        if (counterType == 2) return "TIMER";
        return "null";
    }

    public static String concat3(String a, String b, String c) {return a + b + c;
    }

}
