/*
 * Static helpers for ad state values: a membership test over state codes, small string
 * concatenations, a check against a decoded string, and a mapping from codes 1 to 5 to state
 * names.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bv_2;

import state.StateHelper;

public final class AdStateUtils {

    /**
     * Returns true on the first option that StateHelper.matches accepts; with no options the loop
     * never runs and the result is false.
     */
    public static boolean containsAny(int state, int... options){
        int toMatch = state;
        for(int option : options){
            if(StateHelper.matches(toMatch,option)) {
                return true;
            }
        }
        return false;
    }
    public static String concatThree(String a, String b, int c) {
        return a + b + c;
    }
    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }
    public static String appendLongAndChar(StringBuilder builder, long value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }
    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = bv_2.o(length, offset, key).intern();
        return value.equals(localString);
    }
    /**
     * Any code outside 1 to 5 throws NullPointerException instead of returning a name.
     */
    public static String adStateName(int direction) {
        if (direction == 1) return "LOADING";
        if (direction == 2) return "DEFAULT";
        if (direction == 3) return "RESIZED";
        if (direction == 4) return "EXPANDED";
        if (direction == 5) return "HIDDEN";
        throw new NullPointerException();
    }
}
