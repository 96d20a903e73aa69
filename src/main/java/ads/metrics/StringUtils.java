/*
 * Static helpers that build an o_2 request from an ad unit id through its a_2 builder, join a long
 * between two strings, and compare with a decoded string.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bi_2;

public final class StringUtils {
    public static com.mbridge.msdk.foundation.same.report.o_2 buildRequest(String adUnitId) {return (new com.mbridge.msdk.foundation.same.report.o_2.a_2(adUnitId)).a();
    }
    /**
     * Returns the builder rather than a String, so callers can keep appending to it.
     */
    public static StringBuilder concatWithLong(String base, long value, String suffix) {
        return new StringBuilder().append(base).append(value).append(suffix);
    }
    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = bi_2.o(length, offset, key).intern();
        return value.equals(localString);
    }

}
