/*
 * Small standalone helpers: geometry and interpolation, null and range guards that throw with
 * indexed or named messages, an object description with its identity hash, and string builders for
 * CSS selectors, rgba colours and US-locale date-time patterns.
 */
package app.util;

import ads.metrics.AdStateUtils;
import ads.metrics.FlagUtils;
import ads.metrics.MiscUtils;

import android.graphics.Color;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUtils {
    public static float distance(float f, float f2, float f3, float f4) {
        // Argument order is x1, y1, x2, y2; (0,0) to (3,4) gives 5.
        return (float) Math.hypot(f4 - f2, f3 - f);
    }

    /**
     * Anonymous classes have an empty simple name, so the text after the last '.' of the full name
     * is used, e.g. "Foo$1".
     */
    public static void describeObject(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static Object checkNotNullAt(Object obj, int i) {
        if (obj == null) {
            throw new NullPointerException("at index " + i);
        }
        return obj;
    }

    /**
     * Reports the first null with its array position and returns the same array.
     */
    public static Object[] checkNotNullAll(Object... objArr) {
        for (int i = 0; i < objArr.length; i++) {
            checkNotNullAt(objArr[i], i);
        }
        return objArr;
    }

    public static void checkNonNullEntry(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException(FlagUtils.concatObject("null key in entry: null=", obj2));
        } else if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
    }

    public static int checkNonNegative(int i, String str) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(AdStateUtils.concatThree(str, " cannot be negative but was: ", i));
    }

    public static void checkNextCalled(boolean z) {
        if (!z) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
    }

    /**
     * "foo" gives ".foo,.foo *", matching the class and its descendants.
     */
    public static String buildSelector(String str) {
        StringBuilder sb = new StringBuilder(MiscUtils.lengthPlus(str, MiscUtils.lengthPlus(str, 5)));
        sb.append(".");
        sb.append(str);
        sb.append(",.");
        sb.append(str);
        sb.append(" *");
        return sb.toString();
    }

    /**
     * t = 0 gives f, t = 1 gives f2; lerp(10, 20, 0.25) is 12.5.
     */
    public static float lerp(float f, float f2, float f3) {
        return (f3 * f2) + ((1.0f - f3) * f);
    }

    public static String toRgbaString(int i) {
        // Locale.US keeps a '.' decimal separator; alpha 128 prints as 0.502.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(i)), Integer.valueOf(Color.green(i)), Integer.valueOf(Color.blue(i)), Double.valueOf(((double) Color.alpha(i)) / 255.0d));
    }

    /**
     * Date styles 0-3 and time styles 0-3, other values throwing; time styles 0 and 1 both add the
     * zone. (1, 3) gives "MMMM d, yyyy h:mm a".
     */
    public static DateFormat getDateTimeFormat(int i, int i2) {
        StringBuilder sb = new StringBuilder();
        String str;
        if (i == 0) {
            str = "EEEE, MMMM d, yyyy";
        } else if (i == 1) {
            str = "MMMM d, yyyy";
        } else if (i == 2) {
            str = "MMM d, yyyy";
        } else if (i == 3) {
            str = "M/d/yy";
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + i);
        }
        sb.append(str);
        sb.append(" ");
        if (!(i2 == 0 || i2 == 1)) {
            if (i2 == 2) {
                str = "h:mm:ss a";
            } else if (i2 == 3) {
                str = "h:mm a";
            } else {
                throw new IllegalArgumentException("Unknown DateFormat style: " + i2);
            }
            sb.append(str);
            return new SimpleDateFormat(sb.toString(), Locale.US);
        }
        str = "h:mm:ss a z";
        sb.append(str);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }
}
