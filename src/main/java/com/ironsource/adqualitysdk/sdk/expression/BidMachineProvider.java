/*
 * Supplies the BidMachine entries for ProviderInterface. The name, version, initializer argument
 * and credentials are decoded by decryptChars from the static table, and getSdkClass returns
 * BidMachine.class. decryptChars takes start, length, delta and rotation from its int array. It
 * applies up to four passes in a fixed order, each depending on the previous output, and it uses
 * DecodeState2.index as its shared loop counter under DecodeState2.lock. Like the other providers,
 * each public method advances the static seed and cursor counters mod 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import io.bidmachine.BidMachine;

public final class BidMachineProvider implements ProviderInterface {
    public static char[] table = {};
    public static int seed = 1;
    public static int cursor = 0;

    @Override
    public String getName() {
        String intern;
        int i = cursor + 121;
        seed = i % 128;
        // The parity of cursor + 121 only decides whether decryptChars reverses its output; both
        // branches decode the same slice.
        if (i % 2 != 0) {
            intern = decryptChars(false, new int[]{}, "").intern();
        } else {
            intern = decryptChars(true, new int[]{}, "").intern();
        }
        int i2 = seed + 1;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            return intern;
        }
        Object obj2 = null;
        obj2.hashCode();
        return intern;
    }

    // Decodes a slice of the table: bit flags, rotation, optional reversal, then delta
    public static String decryptChars(boolean reverse, int[] params, String flags) {
        try {
            byte[] bytes = flags.getBytes("");
            String result;
            synchronized (DecodeState2.lock) {
                // params must hold at least four entries: the start index in table, the slice
                // length, the amount subtracted from every char, and the left-rotation count.
                int start = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                // The slice is copied, so the later passes never alter table itself.
                System.arraycopy(source, start, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (DecodeState2.index < length) {
                        int index = DecodeState2.index;
                        if (bytes[index] == 1) {
                            // Each char becomes twice the source char, plus 1 when its flag byte
                            // is 1, minus the previously decoded char. For example, source [5, 7]
                            // with flags [1, 0] gives 11, then 14 - 11 = 3.
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        DecodeState2.index = index + 1;
                    }
                    chars = decoded;
                }
                // Rotates the chars left by rotation places. With length 5 and rotation 2, "abcde"
                // becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so "cdeab" would end up as "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        int index = DecodeState2.index;
                        reversed[index] = chars[length - index - 1];
                        DecodeState2.index = index + 1;
                    }
                    chars = reversed;
                }
                // Every char is lowered by the same delta; with delta 3, 'd' becomes 'a'.
                if (delta > 0) {
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        int index = DecodeState2.index;
                        chars[index] -= params[2];
                        DecodeState2.index = index + 1;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Class getSdkClass() {
        char c;
        int i = seed + 93;
        int i2 = i % 128;
        cursor = i2;
        if (i % 2 != 0) {
            c = 16;
        } else {
            c = '=';
        }
        // An even seed + 93 selects '=', and this branch advances seed by 61 from the new cursor
        // before returning.
        if (c == '=') {
            int i3 = i2 + 61;
            seed = i3 % 128;
            int i4 = i3 % 2;
            return BidMachine.class;
        }
        Object obj = null;
        obj.hashCode();
        return BidMachine.class;
    }

    @Override
    public AdapterBase getInitializer() {
        BidMachineClassResolver bidMachineClassResolver = new BidMachineClassResolver(decryptChars(true, new int[]{}, "").intern());
        int i = seed + 11;
        cursor = i % 128;
        int i2 = i % 2;
        return bidMachineClassResolver;
    }

    @Override
    public Credentials.CredentialPair getCredentials() {
        // The two credential parts use opposite reversal flags on their respective slices.
        Credentials.CredentialPair credentialPair = new Credentials.CredentialPair(decryptChars(true, new int[]{}, "").intern(), decryptChars(false, new int[]{}, "").intern());
        int i = seed + 23;
        cursor = i % 128;
        int i2 = i % 2;
        return credentialPair;
    }

    @Override
    public String getVersion() {
        int i = seed + 21;
        cursor = i % 128;
        int i2 = i % 2;
        String intern = decryptChars(true, new int[]{}, "").intern();
        int i3 = cursor + 109;
        seed = i3 % 128;
        int i4 = i3 % 2;
        return intern;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
