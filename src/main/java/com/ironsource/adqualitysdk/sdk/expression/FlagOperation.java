/*
 * Wraps an expression so that its evaluated result comes back with its enabled flag set, which
 * WhileOperation treats as a value to return out of the loop. toString puts text from transform in
 * front of the wrapped expression. transform builds a string from a slice of the shared data
 * array, guarded by DecodeState2.lock because its loop cursor is the static DecodeState2.index.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class FlagOperation extends WrapperOperation {
    public static char[] data = {};

    public FlagOperation(final Expression expression) {
        super(expression);
    }

    @Override
    public String toString() {
        return node != null
                ? transform(false, new int[]{}, "").intern() + super.toString()
                : transform(false, new int[]{}, "").intern();
    }

    @Override
    public ValueWrapper evaluate(final Scope scope, final Environment environment) {
        // WrapperOperation.evaluate returns a null-valued wrapper when node is null, so the flag
        // is set on that wrapper as well.
        ValueWrapper result = super.evaluate(scope, environment);
        result.setEnabled(true);
        return result;
    }

    // Decodes an obfuscated string from the shared character table.
    public static String transform(boolean reverse, int[] params, String flags) {
        try {
            byte[] bits = flags.getBytes("");
            synchronized (DecodeState2.lock) {
                // params needs at least four entries: start offset into data, slice length, a
                // shift to subtract, and a rotation count.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(data, start, chars, 0, length);

                if (bits != null) {
                    char[] decoded = new char[length];
                    char previous = 0;
                    DecodeState2.index = 0;

                    // Each char becomes twice the stored char, plus one when its bit is 1, minus
                    // the previous result; for example stored 5, bit 1 and previous 4 give 7.
                    while (DecodeState2.index < length) {
                        if (bits[DecodeState2.index] == 1) {
                            decoded[DecodeState2.index] = (char) (chars[DecodeState2.index] * 2 + 1 - previous);
                        } else {
                            decoded[DecodeState2.index] = (char) (chars[DecodeState2.index] * 2 - previous);
                        }

                        previous = decoded[DecodeState2.index];
                        ++DecodeState2.index;
                    }

                    chars = decoded;
                }

                // Rotates left by rotation: with length 5 and rotation 2, split is 3 and abcde
                // becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                // Reversal is applied after rotation, so the order of these steps changes the
                // result.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;

                    while (DecodeState2.index < length) {
                        reversed[DecodeState2.index] = chars[length - DecodeState2.index - 1];
                        ++DecodeState2.index;
                    }

                    chars = reversed;
                }

                // The shift is subtracted from every char last, after any rotation and reversal.
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        chars[DecodeState2.index] = (char) (chars[DecodeState2.index] - params[2]);
                        ++DecodeState2.index;
                    }
                }

                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
