/*
 * Immutable pair of an int a and a String b, set once.
 */
package com.amazon.device.ads;

public class b_2 {
    public final int a;
    public final String b;

    public b_2(int i, String str) {
        this.a = i;
        this.b = str;
    }
}
