/*
 * Static counters and a lock object, shared by code that synchronizes on lock while updating them.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class SyncState {
    public static int index;
    public static int key;
    public static int count;
    public static final Object lock = new Object();

    public SyncState() {
    }
}
