/*
 * Static helpers: an in-place reversal of an int array, and a word transform that combines four
 * table lookups, one for each byte of a 32-bit value.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class AesHelper {

	public static int tempA;
	public static int tempB;
	public static int tempC;

	public static final Object LOCK = new Object();

    public static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    public static int transformWord(int value) {
	    int[][] tables = AesTableHolder.tables.table;
	    // Addition binds tighter than XOR, so this computes (t0 + t1) ^ t2 and then adds t3; value
	    // >>> 24 needs no mask because it is already in 0..255.
	    int temp = (tables[0][(value >>> 24)] + tables[1][(value >>> 16 & 0xff)] ^ tables[2][(value >>> 8 & 0xff)]);
	    return (temp + tables[3][(value & 0xff)]);
    }

}
