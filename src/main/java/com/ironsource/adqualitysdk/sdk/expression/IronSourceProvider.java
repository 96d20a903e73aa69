/*
 * Supplies the IronSource Ad Quality entries for ProviderInterface. getSdkClass returns
 * IronSourceAdQuality.class, and the name, version, initializer argument and credentials come from
 * decryptString. decryptString first runs CharShuffler.shuffle with a fixed long constant and an
 * int argument computed from Android framework calls. It then XOR-decodes everything after the
 * first four chars while holding CharShuffler.lock, because its loop position lives in
 * CharShuffler's static fields. The public methods also advance the static cursor and seed
 * counters mod 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class IronSourceProvider implements ProviderInterface {
    public static int cursor = 0;
    public static int seed = 1;

    @Override
    public String getName() {
        int i = cursor + 9;
        seed = i % 128;
        int i2 = i % 2;
        String intern = decryptString("", ViewConfiguration.getTouchSlop() >> 8).intern();
        int i3 = seed + 85;
        cursor = i3 % 128;
        if (!(i3 % 2 != 0)) {
            return intern;
        }
        Object obj = null;
        obj.hashCode();
        return intern;
    }

    @Override
    public Class getSdkClass() {
        int i = seed + 89;
        int i2 = i % 128;
        cursor = i2;
        boolean z = i % 2 != 0;
        int i3 = 12;
        if (z) {
            i3 = 58;
        }
        if (i3 == 58) {
            int i4 = 65 / 0;
        }
        // seed is derived from the freshly stored cursor value, so the call order of the provider
        // methods determines both counters.
        int i5 = i2 + 43;
        seed = i5 % 128;
        int i6 = i5 % 2;
        return IronSourceAdQuality.class;
    }

    @Override
    public AdapterBase getInitializer() {
        // Color.alpha takes the top eight bits of 0, so the shuffle argument here is 0.
        AdQualityInitializer initializer = new AdQualityInitializer(decryptString("", Color.alpha(0)).intern());
        int i = seed + 95;
        cursor = i % 128;
        if (!(i % 2 != 0)) {
            return initializer;
        }
        Object obj = null;
        obj.hashCode();
        return initializer;
    }

    @Override
    public Credentials.CredentialPair getCredentials() {
        // TextUtils.indexOf over an empty range finds nothing and returns -1, so the second
        // credential part uses shuffle argument 0 + 1 = 1.
        Credentials.CredentialPair credentialPair = new Credentials.CredentialPair(decryptString("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern(), decryptString("", TextUtils.indexOf("", '0', 0, 0) + 1).intern());
        int i = cursor + 103;
        seed = i % 128;
        int i2 = i % 2;
        return credentialPair;
    }

    @Override
    public String getVersion() {
        int i = seed + 79;
        cursor = i % 128;
        String str = "";
        String intern;
        if (i % 2 != 0) {
            intern = decryptString(str, KeyEvent.keyCodeFromString(str)).intern();
            int i2 = 91 / 0;
        } else {
            intern = decryptString(str, KeyEvent.keyCodeFromString(str)).intern();
        }
        int i3 = cursor + 117;
        seed = i3 % 128;
        int i4 = i3 % 2;
        return intern;
    }

    // The first four decoded chars serve as the key for the remaining ones
    public static String decryptString(String str, int i) {
        char[] charArray = str.toCharArray();
        synchronized (CharShuffler.lock) {
            char[] shuffled = CharShuffler.shuffle(-3482802813743697182L, charArray, i);
            CharShuffler.cursor = 4;
            while (true) {
                if (CharShuffler.cursor < shuffled.length) {
                    CharShuffler.offset = CharShuffler.cursor - 4;
                    // Index n is XORed with the key char at n % 4 and with the constant times n -
                    // 4. For example, index 6 uses shuffled[2] and the constant times 2, and the
                    // char cast keeps only the low 16 bits.
                    shuffled[CharShuffler.cursor] = (char) (shuffled[CharShuffler.cursor] ^ (shuffled[CharShuffler.cursor % 4] ^ (-3482802813743697182L * CharShuffler.offset)));
                    CharShuffler.cursor++;
                } else {
                    // The result skips the four key chars, so any input shorter than four chars
                    // cannot produce output.
                    return new String(shuffled, 4, shuffled.length - 4);
                }
            }
        }
    }
}
