/*
 * Static string helpers: joining three strings into a builder with a preset capacity, comparing
 * with a decoded string, and logging a message id.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bp_2;
import com.mbridge.msdk.foundation.tools.y;

public final class StringLogUtils {
    public static String joinStrings(int length, String prefix, String middle, String suffix) {
        return new StringBuilder(length).append(prefix).append(middle).append(suffix).toString();
    }

    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = bp_2.e_2.u(length, offset, key).intern();
        return value.equals(localString);
    }
    public static void logMessage(String tag, int messageId, String logMessage) {
        // The argument order is swapped: logMessage goes first, and tag joined with messageId goes
        // second.
        y.a(logMessage, tag + messageId);
    }
}
