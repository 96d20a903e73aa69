/*
 * Static helpers that decode flags, name ad types, supply a one-element service iterator, log
 * debug lines and build strings. The two flag resolvers read the same four codes along different
 * axes, so each code from 1 to 4 names one combination of two booleans.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bu_2;
import com.mbridge.msdk.foundation.tools.y;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.push.DefaultPushService;
import app.push.PushService;

public final class FlagUtils {

    /**
     * True for codes 2 and 4 and false for 1 and 3; any other value throws NullPointerException.
     */
    public static boolean resolveFlag(int value) {
        switch (value) {
            case 1:
            case 3:
                return false;
            case 2:
            case 4:
                return true;
            default:
                throw new NullPointerException();
        }
    }
    /**
     * Splits the same codes the other way: 1 and 2 give false, 3 and 4 give true, so code 4 is the
     * only one that is true for both resolvers.
     */
    public static boolean resolveOtherFlag(int value) {
        switch (value) {
            case 1:
            case 2:
                return false;
            case 3:
            case 4:
                return true;
            default:
                throw new NullPointerException();
        }
    }

    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = bu_2.J(length, offset, key).intern();
        return value.equals(localString);
    }
    public static String concatObject(String base, Object value) {return base + value;
    }
    public static String adTypeName(int value) {
        if (value == 1) {
            return "INLINE";
        }
        if (value == 2) {
            return "INTERSTITIAL";
        }
        throw new NullPointerException();
    }

    /**
     * Returns an iterator over a single DefaultPushService; any failure while building it is
     * wrapped in ServiceConfigurationError, with the original error kept as the cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new PushService[]{new DefaultPushService()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
    /**
     * The error is joined to the message by string concatenation, so its toString text, or null,
     * appears at the end of the logged line.
     */
    public static void logDebug(String message, Throwable error, String tag) {y.d(tag, message + error);
    }
    public static String appendAndGet(StringBuilder builder, String value, char separator){
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
