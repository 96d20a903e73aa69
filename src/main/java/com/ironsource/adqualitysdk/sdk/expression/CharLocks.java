/*
 * Holds two static int counters and one lock object, created once when the class is loaded.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CharLocks {

    public static int lastIndex;
    public static int nextIndex;
    public static final Object SOME_R;

    static {
        SOME_R = new Object();
    }
}
