/*
 * Public static byte, char and int fields plus a shared lock object; the class declares no
 * methods.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ScratchState {

    public static byte scratchByte;

    public static char scratchCharA;
    public static char scratchCharB;

    public static int scratchInt;

    public static final Object lock = new Object();

    public static int scratchIndex;
}
