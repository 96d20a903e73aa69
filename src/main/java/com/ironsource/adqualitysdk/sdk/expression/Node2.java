/*
 * Base type of the expression tree: each node holds an Owner2 and subclasses define evaluate,
 * while resolve repeats evaluation until a value that is not a node comes back. describe and depth
 * both report through the owner. format joins an array of values into one string using separators
 * and wrappers rebuilt by decode. decode turns a slice of charTable into text under
 * DecodeState.lock, which NotExpression.decode2 shares. stateCounter and stateSeed are static,
 * shared by every node, and updated modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public abstract class Node2 {
    public static char[] charTable = {};
    public static int stateCounter;
    public static int stateSeed = 1;
    /**
     * Set once by the constructor; describe appends it and depth returns its getSuffix().
     */
    public Owner2 owner;

    /**
     * May return a wrapper whose value is another Node2; callers wanting the final value go
     * through resolve.
     */
    public abstract ValueWrapper evaluate(Context2 context2, Environment environment);

    public Node2(Owner2 owner2) {
        this.owner = owner2;
    }

    // Keeps evaluating as long as a result is itself a node.
    public final ValueWrapper resolve(Context2 context2, Environment environment) {
        Node2 node2 = this;
        while (true) {
            ValueWrapper value = node2.evaluate(context2, environment);
            // The char comparison is only a null test: a null wrapper ends the loop and is
            // returned as is, as is any value that is not a Node2.
            if ((value == null ? (char) 26 : 18) == 18 && (value.getValue() instanceof Node2)) {
                stateCounter = (stateSeed + 77) % 128;
                node2 = (Node2) value.getValue();
                stateCounter = (stateSeed + 49) % 128;
            } else {
                return value;
            }
        }
    }

    public final String describe() {
        int i = stateSeed + 53;
        int counter = i % 128;
        stateCounter = counter;
        if (i % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        // With an owner, the result is a decoded prefix followed by the owner's string form.
        if (this.owner != null) {
            return new StringBuilder().append(decode(false, new int[]{}, "").intern()).append(this.owner).toString();
        }
        counter += 81;
        stateSeed = counter % 128;
        if (counter % 2 != 0) {
            return "";
        }
        throw new NullPointerException();
    }

    /**
     * Each element after the first is preceded by a separator; String elements get decoded text
     * before and after them, and other objects go through StringBuilder.append(Object), so null
     * prints as "null". An empty array skips the loop.
     */
    public static String format(Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object obj : objArr) {
            int i = stateSeed + 73;
            stateCounter = i % 128;
            if (i % 2 != 0) {
                throw new NullPointerException();
            }
            // first suppresses the separator before the first element only.
            if (!first) {
                sb.append(decode(false, new int[]{}, "").intern());
            }
            if (obj instanceof String) {
                stateCounter = (stateSeed + 93) % 128;
                sb.append(decode(true, new int[]{}, "").intern());
                sb.append(obj);
                sb.append(decode(true, new int[]{}, "").intern());
            } else {
                sb.append(obj);
            }
            first = false;
        }
        String result = sb.toString();
        int i = stateSeed + 13;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public final int depth() {
        int i = stateCounter + 11;
        int seed = i % 128;
        stateSeed = seed;
        if (i % 2 != 0) {
            // A non-null owner supplies the value via getSuffix(); otherwise control falls through
            // to the -1 path below.
            if (this.owner != null) {
                return this.owner.getSuffix();
            }
        } else {
            throw new ArithmeticException("/ by zero");
        }
        seed += 87;
        stateCounter = seed % 128;
        if (seed % 2 == 0) {
            return -1;
        }
        throw new NullPointerException();
    }

    /**
     * iArr holds offset, length, shift and rotation in that order; length chars are copied from
     * charTable starting at offset, and z decides whether the result is reversed.
     */
    public static String decode(boolean z, int[] iArr, String str) {
        try {
            byte[] bArr = str.getBytes("ISO-8859-1");
            String str2;
            // DecodeState.index is static, so the whole rebuild holds DecodeState.lock;
            // NotExpression.decode2 takes the same lock.
            synchronized (DecodeState.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] table = charTable;
                char[] cArr = new char[length];
                System.arraycopy(table, offset, cArr, 0, length);
                if (bArr != null) {
                    char[] cArr2 = new char[length];
                    DecodeState.index = 0;
                    char previous = 0;
                    while (DecodeState.index < length) {
                        int i = DecodeState.index;
                        if (bArr[i] == 1) {
                            // Each output char is twice the table char, plus 1 when the matching
                            // byte is 1, minus the previous output char; table chars 3, 5 with
                            // bytes 1, 0 give 7 - 0 = 7, then 10 - 7 = 3.
                            cArr2[i] = (char) (((cArr[i] << 1) + 1) - previous);
                        } else {
                            cArr2[i] = (char) ((cArr[i] << 1) - previous);
                        }
                        previous = cArr2[i];
                        DecodeState.index = i + 1;
                    }
                    cArr = cArr2;
                }
                // Rotates left by rotation places: for length 4 and rotation 1, "abcd" becomes
                // "bcda", as the first char moves to slot rest = 3.
                if (rotation > 0) {
                    char[] cArr2 = new char[length];
                    System.arraycopy(cArr, 0, cArr2, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(cArr2, 0, cArr, rest, rotation);
                    System.arraycopy(cArr2, rotation, cArr, 0, rest);
                }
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
                // Subtracts shift from every char; iArr[2] is the same value as shift.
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
            // Passes any throwable, including the checked encoding exception, to the caller
            // unchanged.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
