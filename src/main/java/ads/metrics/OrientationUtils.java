/*
 * Static helpers for orientation codes 1 to 3 that map them to names and to a signed value, plus a
 * check against a decoded string, string and error builders, and a synchronized map factory.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bx_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import errors.ErrorInfo;

public final class OrientationUtils {
    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = bx_2.r(length, offset, key).intern();
        return value.equals(localString);
    }
    /**
     * Portrait gives 1, landscape 0 and none -1; unlike orientationName, an unknown code throws
     * NullPointerException.
     */
    public static int compareCode(int orientationProperty) {
        if (orientationProperty == 1) {
            return 1;
        }
        if (orientationProperty == 2) {
            return 0;
        }
        if (orientationProperty == 3) {
            return -1;
        }
        throw new NullPointerException();
    }

    /**
     * Unknown codes return the text null instead of throwing.
     */
    public static String orientationName(int orientationProperty) {
        if (orientationProperty == 1) {
            return "PORTRAIT";
        }
        if (orientationProperty == 2) {
            return "LANDSCAPE";
        }
        if (orientationProperty == 3) {
            return "NONE";
        }
        return "null";
    }
    public static String concatObject(String base, Object value) {return (base + value).toString();
    }
    /**
     * For example a=1, b=2, c=3, d=10 gives 10 - (1 + 2) * 3 = 1.
     */
    public static int subtractProduct(int a, int b, int c, int d) {return d - (a + b) * c;
    }
    public  static Map newSyncMap() {
            return Collections.synchronizedMap(new HashMap());
        }
    /**
     * The capacity only sets the builder's starting size; the error message is base followed by
     * value.
     */
    public static ErrorInfo createError(int capacity, String base, int value, Throwable cause) {
        return ErrorInfo.create(new StringBuilder(capacity).append(base).append(value).toString(), cause);
    }
}
