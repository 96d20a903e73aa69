/*
 * Holds one shared lock object and an int counter as public static fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CountLock {

    public static final Object lock = new Object();

    public static int count;

}
