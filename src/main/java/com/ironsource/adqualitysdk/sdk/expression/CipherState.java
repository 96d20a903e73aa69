/*
 * Public static fields for a string decoder: two seeds, a running index, two character keys, a
 * length and offset, plus a lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

/**
 * Shared state of the string decoder.
 */
public final class CipherState {

    public static int seedA;
    public static int seedB;
    public static int index;

    public static char xorKeyA;
    public static char xorKeyB;

    public static int length;
    public static int offset;

    public static final Object lock = new Object();
}
