/*
 * Converts stop condition codes 1 to 5 to lowercase names and to constant names and back, and
 * holds small helpers for logging, string building, exception type names and default codes.
 * stopConditionConstant and parseStopCondition are inverse tables, so a change to one must be made
 * in the other.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.ha_2;
import com.ironsource.adqualitysdk.sdk.expression.jw_2;

import java.util.Objects;

import state.StateHelper;

public final class StopConditionCodec {

    /**
     * The message is a decoded string; tag, error and flag go to jw_2.ﻐ unchanged.
     */
    public static void logThrowable(int length, int offset, char key, String tag, Throwable error, boolean flag) {
        String str2 = ha_2.a(length, offset, key).intern();
        jw_2.ﻐ(tag, str2, error, flag);
    }

    public static void appendAll(StringBuilder stringBuilder, String paramString1, char key, String value)
    {
        stringBuilder.append(paramString1);
        stringBuilder.append(key);
        stringBuilder.append(value);
    }

    /**
     * Only types 1 and 2 are known; any other type throws NullPointerException.
     */
    public static String exceptionTypeName(int type) { if (type == 1) {
        return "EXCEPTION";
    }
        if (type == 2) {
            return "LOG";
        }

        throw new NullPointerException();
    }
    public static int[] defaultCodes() {
        return StateHelper.values(2);
    }

    /**
     * Hyphenated lowercase forms; parseStopCondition does not accept them, since it only knows the
     * uppercase constants.
     */
    public static String stopConditionName(int condition)
    {
        if (condition == 1) {
            return "force";
        }
        if (condition == 2) {
            return "storage-full";
        }
        if (condition == 3) {
            return "finite-iteration";
        }
        if (condition == 4) {
            return "no-config";
        }
        if (condition == 5) {
            return "unknown";
        }
        throw new NullPointerException();
    }

    public static String stopConditionConstant(int condition)
    {
        if (condition == 1) {
            return "FORCE";
        }
        if (condition == 2) {
            return "STORAGE_FULL";
        }
        if (condition == 3) {
            return "FINITE_ITERATION";
        }
        if (condition == 4) {
            return "NO_CONFIG";
        }
        if (condition == 5) {
            return "UNKNOWN";
        }
        throw new NullPointerException();
    }

    /**
     * Null throws NullPointerException with the message Name is null; matching is exact and case
     * sensitive, so force or Force throws IllegalArgumentException.
     */
    public static int parseStopCondition(String name)
    {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("FORCE")) {
            return 1;
        }
        if (name.equals("STORAGE_FULL")) {
            return 2;
        }
        if (name.equals("FINITE_ITERATION")) {
            return 3;
        }
        if (name.equals("NO_CONFIG")) {
            return 4;
        }
        if (name.equals("UNKNOWN")) {
            return 5;
        }
        throw new IllegalArgumentException("No enum constant com.ixtenix.inventory.navidad.core.common.StopConditions.".concat(name));
    }
}
