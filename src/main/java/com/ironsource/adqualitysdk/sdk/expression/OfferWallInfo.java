/*
 * Describes the offer wall provider: the OfferWallActivity class, an offer wall target, a
 * credential pair, an action string and a class name. decode rebuilds each string from a slice of
 * DECODE_TABLE. DecodeState2.lock guards the shared index that decode's loops use. Every call
 * steps the static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import com.fyber.ads.ofw.OfferWallActivity;

public final class OfferWallInfo implements ProviderInterface {
    public static int ArtificialStackFrames;
    public static int getPackedItemId = 1;
    public static char[] DECODE_TABLE = {};

    // Rebuilds a string from a slice of DECODE_TABLE: bit mixing, rotation, optional reversal and offset.
    public static String decode(boolean z, int[] iArr, String strValue) {
        try {
            // Each byte of strValue is a flag for one output char; reading it as ISO-8859-1 maps
            // one char to one byte. A null strValue skips the mixing step.
            byte[] bArr = strValue != null ? strValue.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (DecodeState2.lock) {
                // iArr holds the slice start, the slice length, a value subtracted from every char
                // when positive, and a rotation count.
                int i2 = iArr[0];
                int i3 = iArr[1];
                int i4 = iArr[2];
                int i5 = iArr[3];
                char[] cArr = new char[i3];
                System.arraycopy(DECODE_TABLE, i2, cArr, 0, i3);
                if (bArr != null) {
                    char[] cArr2 = new char[i3];
                    char c2 = 0;
                    DecodeState2.index = 0;
                    while (DecodeState2.index < i3) {
                        if (bArr[DecodeState2.index] == 1) {
                            // Each char becomes twice its table value, plus 1 when its flag is 1,
                            // minus the previous output char. For table {3, 5} and flags {1, 0}
                            // that gives 7, then 10 - 7 = 3.
                            cArr2[DecodeState2.index] = (char) (((cArr[DecodeState2.index] << 1) + 1) - c2);
                        } else {
                            cArr2[DecodeState2.index] = (char) ((cArr[DecodeState2.index] << 1) - c2);
                        }
                        c2 = cArr2[DecodeState2.index];
                        DecodeState2.index = DecodeState2.index + 1;
                    }
                    cArr = cArr2;
                }
                // Rotates left by i5: with length 5 and i5 = 2, abcde becomes cdeab.
                if (i5 > 0) {
                    char[] cArr3 = new char[i3];
                    System.arraycopy(cArr, 0, cArr3, 0, i3);
                    System.arraycopy(cArr3, 0, cArr, i3 - i5, i5);
                    System.arraycopy(cArr3, i5, cArr, 0, i3 - i5);
                }
                // When z is set, the char order is reversed after the rotation.
                if (z) {
                    char[] cArr4 = new char[i3];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < i3) {
                        cArr4[DecodeState2.index] = cArr[(i3 - DecodeState2.index) - 1];
                        DecodeState2.index = DecodeState2.index + 1;
                    }
                    cArr = cArr4;
                }
                if (i4 > 0) {
                    for (DecodeState2.index = 0; DecodeState2.index < i3; DecodeState2.index = DecodeState2.index + 1) {
                        cArr[DecodeState2.index] = (char) (cArr[DecodeState2.index] - iArr[2]);
                    }
                }
                result = new String(cArr);
            }
            return result;
        } catch (Throwable th) {
            // rethrow passes any exception on as unchecked, so decode needs no throws clause for
            // the checked encoding exception.
            throw rethrow(th);
        }
    }

    @Override
    public final String getClassName() {
        int i = getPackedItemId + 5;
        ArtificialStackFrames = i % 128;
        String intern = decode(true,
                new int[0], null).intern();
        int i3 = getPackedItemId + 101;
        ArtificialStackFrames = i3 % 128;
        if (i3 % 2 == 0) {
            return intern;
        }
        throw null;
    }

    @Override
    public final Class getActivityClass() {
        int i = ArtificialStackFrames + 111;
        int i1 = getPackedItemId = i % 128;
        int i2 = i1 + 95;
        ArtificialStackFrames = i2 % 128;
        return OfferWallActivity.class;
    }

    @Override
    public final AdapterBase getTargetInfo() {
        OfferWallTarget offerWallTarget = new OfferWallTarget(decode(true,
                new int[0], null).intern());
        int i = getPackedItemId + 113;
        ArtificialStackFrames = i % 128;
        return offerWallTarget;
    }

    @Override
    public final Credentials.CredentialPair getProviderInfo() {
        Credentials.CredentialPair pair = new Credentials.CredentialPair(decode(false,
                new int[0], "").intern(), decode(true,
                new int[0], null).intern());
        int i = ArtificialStackFrames + 95;
        getPackedItemId = i % 128;
        if (!(i % 2 == 0)) {
            return pair;
        }
        throw null;
    }

    @Override
    public final String getAction() {
        int i = ArtificialStackFrames + 83;
        getPackedItemId = i % 128;
        String str = (i % 2 == 0 ? decode(false,
                new int[0], null) :
                decode(true,
                        new int[0], null)).intern();
        return str;
    }

    /**
     * Casts to the type parameter T, which erasure lets any Throwable pass through unchecked; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
