/*
 * Holds ZERO, set at class load along with one discarded instance; ApsAdLoader starts its loop
 * from it.
 */
package ads;

public class ZeroConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new ZeroConstants();
    }
}
