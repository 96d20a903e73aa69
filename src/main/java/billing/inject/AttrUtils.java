/*
 * Holds the two outline style attribute ids and a null-or-empty string check.
 */
package billing.inject;

import com.ixtenix.hank2.R;

public class AttrUtils {

    public static final int[] outlineAttrs = {R.attr.outlineColor, R.attr.outlineWidth};

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }
}
