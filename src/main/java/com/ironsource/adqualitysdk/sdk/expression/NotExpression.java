/*
 * Wraps one inner node and evaluates to that node's fully resolved value, unchanged. equals and
 * hashCode go only through inner. toString puts inner between two strings rebuilt from charTable2
 * by decode2, which follows the same steps as Node2.decode but accepts a null byte string. The
 * static cursor2 and seed2 are shared by all instances and updated modulo 128 by most methods.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class NotExpression extends Node2 {
    /**
     * Sole child; the only state equals, hashCode and evaluate look at.
     */
    public Node2 inner;
    public static char[] charTable2 = {134, 20};
    /**
     * Shared across all instances and threads; the % 128 updates keep the values in 0..127.
     */
    public static int cursor2;
    public static int seed2 = 1;

    @Override
    public final boolean equals(Object obj) {
        seed2 = (cursor2 + 105) % 128;
        if (this == obj) {
            seed2 = (cursor2 + 103) % 128;
            return true;
        }
        // Needs the exact same class, not instanceof.
        if (obj != null && NotExpression.class == obj.getClass()) {
            NotExpression notExpression = (NotExpression) obj;
            Node2 node22 = this.inner;
            // A null inner is equal only to another null inner.
            if (node22 == null) {
                return notExpression.inner == null;
            }
            return node22.equals(notExpression.inner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        cursor2 = (seed2 + 109) % 128;
        // Gives 0 for a null inner, otherwise inner's own hash, so a NotExpression hashes the same
        // as the node it wraps.
        if (this.inner == null) {
            cursor2 = (seed2 + 29) % 128;
            return 0;
        }
        seed2 = (cursor2 + 55) % 128;
        return this.inner.hashCode();
    }

    @Override
    public final String toString() {
        // The first decode2 call passes null bytes, so the per-char doubling step is skipped for
        // it, and asks for reversal; the second does not reverse.
        String str = new StringBuilder().append(decode2(true, new int[]{}, null).intern()).append(this.inner).append(decode2(false, new int[]{}, "").intern()).toString();
        seed2 = (cursor2 + 109) % 128;
        return str;
    }

    public NotExpression(Node2 node2, Owner2 owner2) {
        super(owner2);
        this.inner = node2;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context2, Environment environment) {
        int i = cursor2 + 25;
        seed2 = i % 128;
        if (i % 2 != 0) {
            // resolve follows any chain of node results, so the caller gets the final value, not
            // another node.
            ValueWrapper resolve = this.inner.resolve(context2, environment);
            seed2 = (cursor2 + 25) % 128;
            return resolve;
        }
        this.inner.resolve(context2, environment);
        throw new NullPointerException();
    }

    /**
     * Same steps as Node2.decode, but reads charTable2, and a null str skips the byte-flag step
     * entirely, leaving the copied table chars as they are.
     */
    public static String decode2(boolean z, int[] iArr, String str) {
        try {
            byte[] bArr = str != null ? str.getBytes("ISO-8859-1") : null;
            String str2;
            // The lock is the one Node2.decode uses, so calls from both classes take turns on the
            // static DecodeState.index.
            synchronized (DecodeState.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] table = charTable2;
                char[] cArr = new char[length];
                System.arraycopy(table, offset, cArr, 0, length);
                if (bArr != null) {
                    char[] cArr2 = new char[length];
                    DecodeState.index = 0;
                    char previous = 0;
                    while (DecodeState.index < length) {
                        int i = DecodeState.index;
                        // Output char is twice the table char, plus 1 when the byte is 1, minus
                        // the previous output char.
                        if (bArr[i] == 1) {
                            cArr2[i] = (char) (((cArr[i] << 1) + 1) - previous);
                        } else {
                            cArr2[i] = (char) ((cArr[i] << 1) - previous);
                        }
                        previous = cArr2[i];
                        DecodeState.index = i + 1;
                    }
                    cArr = cArr2;
                }
                // Left rotation by rotation places, moving the first rotation chars to the end.
                if (rotation > 0) {
                    char[] cArr2 = new char[length];
                    System.arraycopy(cArr, 0, cArr2, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(cArr2, 0, cArr, rest, rotation);
                    System.arraycopy(cArr2, rotation, cArr, 0, rest);
                }
                // Reverses the order of the chars when z is true.
                if (z) {
                    char[] cArr2 = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        int i = DecodeState.index;
                        cArr2[i] = cArr[length - i - 1];
                        DecodeState.index = i + 1;
                    }
                    cArr = cArr2;
                }
                // Lowers every char by shift, read again as iArr[2].
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        int i = DecodeState.index;
                        cArr[i] -= iArr[2];
                        DecodeState.index = i + 1;
                    }
                }
                str2 = new String(cArr);
            }
            return str2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
