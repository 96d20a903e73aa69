/*
 * Static string and bit-flag helpers. `combinedFlags` walks the ids from
 * `StateHelper.getFlags(10)`, keeps those that `isFlagEnabled` marks true, and ORs each one's
 * `bitFor` into a mask. `isBitSet` reads a bit back from such a mask using the same 1-based
 * numbering, where id n is bit n-1.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bd_2;
import com.ironsource.mediationsdk.logger.IronLog;

import state.StateHelper;

public final class ReportUtils {
    public static String appendSimpleName(Class clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void logAppended(StringBuilder sb, String message, String tag, IronLog logger) {
        // Message is appended before tag, and the whole builder, including anything already in it,
        // is logged at verbose level.
        sb.append(message);
        sb.append(tag);
        logger.verbose(sb.toString());
    }

    public static int combinedFlags() {
        int[] ids = getDefaultIds();
        int endpoint = 0;
        // If the ids were 1, 9 and 10, the mask would be 1 | 256 | 512 = 769; an id outside 1–10
        // throws in `isFlagEnabled`.
        for (int id : ids) {
            if (isFlagEnabled(id)) {
                endpoint |= bitFor(id);
            }
        }
        return endpoint;
    }

    public static boolean isBitSet(int bit, int mask) {
        if (bit == 0) {
            throw null;
        }
        // Shift binds tighter than &, so this is (1 << (bit - 1)) & mask; e.g. bit 3 with mask 4
        // is true.
        return (1 << bit - 1 & mask) != 0;
    }

    public static int bitFor(int id) {
        if (id == 0) {
            throw null;
        }
        // Id 0 is rejected with `NullPointerException`; id n maps to 2^(n-1).
        return 1 << id - 1;
    }

    public static int[] getDefaultIds() {
        return StateHelper.getFlags(10);
    }

    public static boolean matchesToken(int value, int bits, char c, String token) {
        // The token must be non-null; it is compared with the interned `bd_2.v` result by
        // `equals`.
        return token.equals(bd_2.v(value, bits, c).intern());
    }

    public static boolean isFlagEnabled(int id) {
        // Only ids 1, 9 and 10 are enabled; ids outside 1–10 throw `NullPointerException`.
        switch (id) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return false;
            case 9:
                return true;
            case 10:
                return true;
            default:
                throw null;
        }
    }
}
