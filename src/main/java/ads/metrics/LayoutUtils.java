/*
 * Unrelated static helpers: a check against a decoded string, two arithmetic formulas, string
 * joining, a one-element billing iterator, and a layout rule keyed by a substring hash.
 */
package ads.metrics;

import android.widget.RelativeLayout;

import com.ironsource.adqualitysdk.sdk.expression.bp_2;
import com.ixtenix.felis.billing.api.Billing;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import billing.google.GoogleBilling;

public final class LayoutUtils {

    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String local = bp_2.b_2.t(length, offset, key).intern();
        return value.equals(local);
    }
    public static float scaleValue(float value, float shift, float factor1, float factor2)
    {
        return (value - shift) / factor1 + factor2;
    }

    /**
     * Java's % keeps the sign of the dividend, so when value plus shift is below mask the result
     * is negative; for example (1 + 0 - 3) % 5 gives -2.
     */
    public static int wrapIndex(int value, int shift, int mask, int mask2)
    {
        return (value + shift - mask) % mask2;
    }

    public static String concatWithInt(String base, int value, String suffix) {
        return base + value + suffix;
    }

    public static Iterator loadBillingServices() {
        try {
            return Arrays.asList(new Billing[]{new GoogleBilling()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * The anchor id passed to addRule is the hashCode of input from offset onward, so two inputs
     * with the same tail give the same anchor.
     */
    public static void addRuleFromHash(String input, int offset, RelativeLayout.LayoutParams layoutParams, int flag)
    {
        layoutParams.addRule(flag, input.substring(offset).hashCode());
    }
}
