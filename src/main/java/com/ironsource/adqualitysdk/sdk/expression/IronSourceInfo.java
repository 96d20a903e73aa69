/*
 * Describes the ironSource provider: the IronSource class, an interstitial target, a credential
 * pair, an action string and a class name. Strings come from decode, which runs a 16-round cipher
 * over pairs of chars in crypt and cuts the output to a given length. CountLock.lock guards the
 * shared loop index that crypt uses. Every call steps the static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.ironsource.mediationsdk.IronSource;

public final class IronSourceInfo implements ProviderInterface {
    public static int getPackedItemId;
    public static int ArtificialStackFrames = 1;

    public static String decode(String strValue, int len) {
        char[] chars = strValue.toCharArray();

        // crypt keeps its position in the static CountLock.index, so the lock must be held for the
        // whole call.
        synchronized (CountLock.lock) {
            char[] decoded = new char[chars.length];
            crypt(chars, decoded);
            return new String(decoded, 0, len);
        }
    }

    // Deciphers pairs of chars in 16 rounds; the caller holds CountLock.lock.
    private static void crypt(char[] chars, char[] decoded) {
        CountLock.index = 0;
        char[] chars2 = new char[2];
        // Reads two chars per step, so an odd-length input would index past the end.
        while (CountLock.index < chars.length) {
            chars2[0] = chars[CountLock.index];
            chars2[1] = chars[CountLock.index + 1];
            int i2 = 58224;
            for (int i3 = 0; i3 < 16; i3++) {
                // Each round updates the second char from the first, then the first from the
                // updated second, using a round value that falls each round. Compound assignment
                // on chars wraps every result to 16 bits.
                chars2[1] -= chars2[0] + i2 ^ (chars2[0] << 4) + 40053 ^ (chars2[0] >>> 5) + 28983;
                chars2[0] -= chars2[1] + i2 ^ (chars2[1] << 4) + 4578 ^ (chars2[1] >>> 5) + 53312;
                i2 -= 40503;
            }
            decoded[CountLock.index] = chars2[0];
            decoded[CountLock.index + 1] = chars2[1];
            CountLock.index = CountLock.index + 2;
        }
    }

    @Override
    public final String getClassName() {
        int i = getPackedItemId + 39;
        ArtificialStackFrames = i % 128;
        // getPackedPositionType returns 0 for both arguments, so an odd counter gives length 10
        // and an even one gives length 76.
        String intern = decode("", ((i % 2 != 0 ? (char) 63 : 'I') != 'I' ? 10 - ExpandableListView.getPackedPositionType(0L) : 76 >>> ExpandableListView.getPackedPositionType(1L))).intern();
        int i2 = ArtificialStackFrames + 107;
        getPackedItemId = i2 % 128;
        return intern;
    }

    @Override
    public final Class getActivityClass() {
        int i = ArtificialStackFrames + 33;
        getPackedItemId = i % 128;
        if (!(i % 2 == 0)) {
            try {
                int i1 = 44 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return IronSource.class;
    }

    @Override
    public final AdapterBase getTargetInfo() {
        InterstitialTarget interstitialTarget = new InterstitialTarget(decode("", (KeyEvent.getMaxKeyCode() >> 16) + 10).intern());
        int i = getPackedItemId + 77;
        ArtificialStackFrames = i % 128;
        boolean z = i % 2 == 0;
        if (!z) {
            return interstitialTarget;
        }
        try {
            int i1 = 7 / 0;
            return interstitialTarget;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final Credentials.CredentialPair getProviderInfo() {
        // Thread priority plus 20 stays below 64, so the shift gives 0 and the first length is 21.
        // resolveOpacity(0, 0) returns 0, which gives a second length of 3.
        Credentials.CredentialPair bVar = new Credentials.CredentialPair(decode("", 21 - (Process.getThreadPriority(0) + 20 >> 6)).intern(), decode("", Drawable.resolveOpacity(0, 0) + 3).intern());
        int i = ArtificialStackFrames + 73;
        getPackedItemId = i % 128;
        if (!(i % 2 != 0)) {
            return bVar;
        }
        throw null;
    }

    @Override
    public final String getAction() {
        int i = getPackedItemId + 33;
        ArtificialStackFrames = i % 128;
        // TextUtils.indexOf finds no '0' in an empty string and returns -1, so the length is 38.
        String intern = decode("", TextUtils.indexOf("", '0', 0) + 39).intern();
        int i2 = getPackedItemId + 61;
        ArtificialStackFrames = i2 % 128;
        if (!(i2 % 2 == 0)) {
            return intern;
        }
        throw null;
    }
}
