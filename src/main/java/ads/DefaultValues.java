/*
 * Holds ZERO, set in a static block that also creates and discards an empty HashMap.
 */
package ads;

import java.util.HashMap;

public class DefaultValues {
    public static final int ZERO;

    static {
        ZERO = 0;
        new HashMap<>();
    }
}
