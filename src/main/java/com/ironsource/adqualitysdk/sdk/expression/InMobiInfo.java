/*
 * Describes the InMobi provider through ProviderInterface: its SDK class, a banner target, a
 * credential pair, an action string and a class name. Each string comes from decode, which
 * deciphers pairs of words against a key schedule copied from DECODE_TABLE and cuts the result to
 * a requested length. Every call steps the two static counters modulo 128, and their parity picks
 * the branch a method takes.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiInfo implements ProviderInterface {
    /**
     * Counters shared by all methods; each update reduces them modulo 128, keeping them in 0 to
     * 127.
     */
    public static int ArtificialStackFrames;
    public static int getPackedItemId = 1;
    public static int[] DECODE_TABLE = {};

    @Override
    public final String getClassName() {
        int i = getPackedItemId + 123;
        ArtificialStackFrames = i % 128;
        // Color.alpha(0) is 0, so the even-parity branch asks for 6 characters.
        String str = (i % 2 != 0 ? decode(new int[0], 24 / Color.alpha(0)) : decode(new int[0], Color.alpha(0) + 6)).intern();
        int i2 = ArtificialStackFrames + 39;
        getPackedItemId = i2 % 128;
        if (!(i2 % 2 == 0)) {
            return str;
        }
        throw null;
    }

    @Override
    public final Class getActivityClass() {
        int i = ArtificialStackFrames + 33;
        getPackedItemId = i % 128;
        getPackedItemId = (ArtificialStackFrames + 13) % 128;
        return InMobiSdk.class;
    }

    @Override
    public final AdapterBase getTargetInfo() {
        BannerTarget bannerTarget = new BannerTarget(decode(new int[0], 6 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        int i = getPackedItemId + 53;
        ArtificialStackFrames = i % 128;
        if (i % 2 == 0) {
            return bannerTarget;
        }
        try {
            int i1 = 32 / 0;
            return bannerTarget;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final Credentials.CredentialPair getProviderInfo() {
        Credentials.CredentialPair bVar = new Credentials.CredentialPair(decode(new int[0], (ViewConfiguration.getLongPressTimeout() >> 16) + 17).intern(), decode(new int[0], (ViewConfiguration.getScrollBarSize() >> 8) + 3).intern());
        int i = ArtificialStackFrames + 25;
        getPackedItemId = i % 128;
        if (!(i % 2 == 0)) {
            return bVar;
        }
        try {
            int i1 = 60 / 0;
            return bVar;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final String getAction() {
        int i = getPackedItemId + 47;
        ArtificialStackFrames = i % 128;
        String str = (i % 2 != 0 ? decode(new int[0], 37 >>> ViewConfiguration.getTouchSlop() - 93) : decode(new int[0], (ViewConfiguration.getTouchSlop() >> 8) + 24)).intern();
        int i2 = getPackedItemId + 41;
        ArtificialStackFrames = i2 % 128;
        return str;
    }

    // Deciphers 32-bit word pairs with the key schedule copied from DECODE_TABLE.
    public static String decode(int[] iArr, int i) {
        // All scratch values live in static AesHelper fields, so holding AesHelper.LOCK stops
        // concurrent calls from overwriting each other's state.
        synchronized (AesHelper.LOCK) {
            char[] cArr = new char[4];
            // Each input int yields two chars, so two ints give four output chars; each step reads
            // two ints, so the input length must be even.
            char[] cArr2 = new char[(iArr.length << 1)];
            // Working on a clone means reverseArray only ever receives the copy, not the shared
            // DECODE_TABLE; the schedule needs at least 18 entries because indices 0 to 17 are
            // read.
            int[] iArr2 = (int[]) DECODE_TABLE.clone();
            for (AesHelper.tempA = 0; AesHelper.tempA < iArr.length; AesHelper.tempA += 2) {
                cArr[0] = (char) (iArr[AesHelper.tempA] >> 16);
                cArr[1] = (char) iArr[AesHelper.tempA];
                cArr[2] = (char) (iArr[AesHelper.tempA + 1] >> 16);
                cArr[3] = (char) iArr[AesHelper.tempA + 1];
                AesHelper.tempC = (cArr[0] << 16) + cArr[1];
                AesHelper.tempB = (cArr[2] << 16) + cArr[3];
                // The schedule is reversed before each block and again after it, so every block
                // starts from the same order.
                AesHelper.reverseArray(iArr2);
                for (int i2 = 0; i2 < 16; i2++) {
                    // Each of the 16 rounds XORs the left word with one schedule entry, feeds it
                    // through transformWord into the right word, then swaps the two halves.
                    AesHelper.tempB = AesHelper.transformWord(AesHelper.tempC ^= iArr2[i2]) ^ AesHelper.tempB;
                    int i3 = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = i3;
                }
                // Undoes the last round's swap before the final mixing with entries 16 and 17.
                int i4 = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = i4;
                AesHelper.tempB = i4 ^ iArr2[16];
                AesHelper.tempC ^= iArr2[17];
                cArr[0] = (char) (AesHelper.tempC >>> 16);
                cArr[1] = (char) AesHelper.tempC;
                cArr[2] = (char) (AesHelper.tempB >>> 16);
                cArr[3] = (char) AesHelper.tempB;
                AesHelper.reverseArray(iArr2);
                cArr2[AesHelper.tempA << 1] = cArr[0];
                cArr2[(AesHelper.tempA << 1) + 1] = cArr[1];
                cArr2[(AesHelper.tempA << 1) + 2] = cArr[2];
                cArr2[(AesHelper.tempA << 1) + 3] = cArr[3];
            }
            // The i argument cuts the output to the requested length, and it cannot exceed twice
            // the input length.
            return new String(cArr2, 0, i);
        }
    }
}
