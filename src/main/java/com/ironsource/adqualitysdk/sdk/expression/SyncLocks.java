/*
 * Holds one shared lock object with a static int and char.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class SyncLocks {
    public static int count;
    public static final Object LOCK = new Object();
    public static char marker;
}
