/*
 * Greater-or-equal operator node: ComparisonNode's evaluate calls matchesOrdering with a
 * BigDecimal compareTo result. getSymbol builds its string by using the bytes of a short literal
 * as indexes into encodedChars. Both methods advance the static counters stateA and stateB modulo
 * 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

public final class GreaterOrEqualNode extends OrderingComparisonNode {
    public static char[] encodedChars = {'\u011a', '\u0119'};
    public static int stateA;
    public static int stateB = 1;

    public GreaterOrEqualNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    @Override
    public final boolean matchesOrdering(int comparison) {
        int state = stateB;
        int next = state + 13;
        stateA = next % 128;
        // A negative comparison gives false. Zero or positive gives true, so 3 >= 3 holds.
        if (comparison < 0) {
            return false;
        }
        state += 57;
        stateA = state % 128;
        return true;
    }

    @Override
    public final String getSymbol() {
        try {
            int next = stateA + 19;
            stateB = next % 128;
            // TextUtils.getOffsetBefore returns 0 at offset 0, so the offset is 127.
            int offsetBefore = 127 - TextUtils.getOffsetBefore("", 0);
            // Java bytes are signed, so ISO-8859-1 chars above 0x7F come out negative, and adding
            // the offset brings them into the range of encodedChars.
            byte[] bytes = "\u0082\u0081".getBytes("ISO-8859-1");
            String decodeString;
            // The bytes index into encodedChars in reverse order
            synchronized (LogCounters.lock) {
                char[] keys = encodedChars;
                char[] decoded = new char[LogCounters.length = bytes.length];
                LogCounters.index = 0;
                while (LogCounters.index < LogCounters.length) {
                    int position = LogCounters.index;
                    int last = LogCounters.length - 1;
                    int current = LogCounters.index;
                    // last - current reads the bytes from the end, so the decoded chars come out
                    // in reverse byte order.
                    decoded[position] = (char) (keys[bytes[last - current] + offsetBefore] - 220);
                    LogCounters.index = current + 1;
                }
                decodeString = new String(decoded);
            }
            String intern = decodeString.intern();
            int after = stateB + 11;
            stateA = after % 128;
            if (after % 2 == 0) {
                return intern;
            }
            int trap = 64 / 0;
            return intern;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The generic cast is erased, so a checked exception such as UnsupportedEncodingException is
     * rethrown unchanged without a throws clause. Callers write throw rethrow(...) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
