/*
 * Assorted static helpers: a check against a decoded string, error logging through a builder the
 * caller supplies, one-entry JSON and map builders, a two-case code table, and a length plus an
 * offset.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.br_2;
import com.mbridge.msdk.foundation.tools.y;

import java.util.HashMap;

import org.json.JSONObject;

public final class MiscUtils {

    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = br_2.o(length, offset, key).intern();
        return value.equals(localString);
    }

    /**
     * Appends the message to the caller's builder, so that builder is changed in place, and a null
     * message adds the text null.
     */
    public static void logError(Throwable paramThrowable, StringBuilder paramStringBuilder, String paramString)
    {
        paramStringBuilder.append(paramThrowable.getMessage());
        y.a(paramString, paramStringBuilder.toString());
    }
    public static JSONObject jsonOf(String key, int value) {
        try {
            JSONObject local = new JSONObject();
            local.put(key, value);
            return local;
        }
        catch (Throwable localThrowable) {
            // JSONObject.put declares the checked JSONException; rethrow lets it escape unchanged
            // without a throws clause.
            throw rethrow(localThrowable);
        }
    }
    public static int codeFor(int paramInt) {
        if (paramInt == 1) {
            return 12345;
        }
        if (paramInt == 2) {
            return 54321;
        }
        throw new NullPointerException();
    }
    public static int lengthPlus(String input, int offset) {
        // String.valueOf turns a null input into the text null, so null counts as length 4; for
        // example lengthPlus("ab", 3) returns 5.
        return String.valueOf(input).length() + offset;
    }
    public static HashMap singletonMap(String key, String value) {
        HashMap local = new HashMap();
        local.put(key, value);
        return local;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {throw (T) paramThrowable;}

}
