/*
 * Holds two public static int counters and a shared lock object.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class LogCounters {

    public static int lastId = 0;

    public static final Object lock = new Object();

    public static int nextId;
}
