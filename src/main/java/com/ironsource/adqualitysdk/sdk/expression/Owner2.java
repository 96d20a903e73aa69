/*
 * Pairs a text label with an integer suffix and renders them as label, a decoded string, then the
 * suffix. create builds an instance only when SdkController reports true, and toString decodes
 * characters from keyChars while holding the DecodeState2 lock. create, toString and getSuffix
 * each rewrite the shared static stateCounter and stateSeed, so which branch create or getSuffix
 * takes depends on the order of earlier calls across all instances.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class Owner2 {

    /**
     * Shared by every instance and kept in 0..127 by the % 128 steps that create, toString and
     * getSuffix apply.
     */
    public static int stateCounter;
    /**
     * Starts at 1; create and getSuffix read it to pick a branch, so its current value decides
     * what the next call does.
     */
    public static int stateSeed = 1;
    public static char[] keyChars = {'t'};
    public String label;
    public int suffix;

    public Owner2(String label, int suffix) {
        this.label = label;
        this.suffix = suffix;
    }

    /**
     * With stateSeed at 1, step is 100 and even, so the first branch runs; if the controller then
     * reports false, stateSeed becomes (100 + 101) % 128 = 73 and null is returned.
     */
    public static Owner2 create(String str, int i) {
        int step = stateSeed + 99;
        stateCounter = step % 128;
        int next;
        if ((step % 2 != 0 ? 82 : 50) != 82) {
            // Callers must handle a null result whenever the controller reports false.
            if (!SdkController.getInstance().asBoolean()) {
                next = stateCounter + 101;
                stateSeed = next % 128;
                int parity = next % 2;
                return null;
            }
        } else {
            boolean enabled = SdkController.getInstance().asBoolean();
            try {
                int unused = 12 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (!enabled) {
                next = stateCounter + 101;
                stateSeed = next % 128;
                int parity = next % 2;
                return null;
            }
        }
        return new Owner2(str, i);
    }

    @Override
    public final String toString() {
        try {
            StringBuilder builder = new StringBuilder().append(label);
            int[] params = {};
            byte[] bits = "".getBytes("ISO-8859-1");
            String decoded;
            // DecodeState2.index is static and is used as the loop counter, so decoding is
            // serialized on DecodeState2.lock.
            synchronized (DecodeState2.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // Each output char is twice the input char plus its bit minus the previous output,
                // e.g. inputs 3 and 5 with bits 1 and 0 give 7, then 10 - 7 = 3.
                if (bits != null) {
                    char[] result = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = DecodeState2.index;
                        if (position >= length) {
                            break;
                        }
                        if (bits[position] == 1) {
                            result[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            result[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = result[position];
                        position++;
                        DecodeState2.index = position;
                    }
                    chars = result;
                }
                // Rotates left by rotation places: copy[0..rotation) moves to the tail and the
                // rest to the front, e.g. "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Subtracts params[2], the same value as shift, from every char.
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (true) {
                        int position = DecodeState2.index;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        DecodeState2.index = position;
                    }
                }
                decoded = new String(chars);
            }
            String str = builder.append(decoded.intern()).append(suffix).toString();
            int step = stateSeed + 89;
            stateCounter = step % 128;
            int parity = step % 2;
            return str;
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions such as the one getBytes declares escape without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the suffix when stateSeed + 79 is even; with the initial seed 1 that sum is 80, so
     * the field is returned.
     */
    public final int getSuffix() {
        int seed = stateSeed;
        int step = seed + 21;
        stateCounter = step % 128;
        int parity = step % 2;
        int suffix = this.suffix;
        int next = seed + 79;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            return suffix;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The cast to T is erased, so the compiler treats the throw as unchecked; the declared
     * RuntimeException return lets callers write throw rethrow(t) so the code after it is seen as
     * unreachable.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
