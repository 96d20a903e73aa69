/*
 * Supplies the AppLovin entries for ProviderInterface. The name, version, initializer argument and
 * credential pair are each decoded by decryptWithOffset from the static char table, while
 * getSdkClass returns AppLovinSdk.class directly. Every public method also rewrites the shared
 * static counters cursor and seed, each kept in 0..127 by mod 128, so their values depend on the
 * order of earlier calls. decryptWithOffset holds LogCounters.lock while it runs because its loop
 * bounds live in LogCounters' static fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinProvider implements ProviderInterface {
    /**
     * Source of every decoded char: decryptWithOffset indexes it with an input byte plus the
     * caller's offset.
     */
    public static char[] table = {};
    /**
     * Each public method sets one counter to the other plus a constant, mod 128; for example,
     * getName with cursor 0 sets seed to 23.
     */
    public static int cursor = 0;
    public static int seed = 1;

    @Override
    public String getName() {
        int i = cursor + 23;
        seed = i % 128;
        // The parity of the sum picks the offset. Color.red extracts bits 16 to 23, which are zero
        // for both 0 and 1, so an odd sum gives offset 127 and an even sum gives 14.
        return decryptWithOffset(i % 2 != 0 ? Color.red(0) + 127 : Color.red(1) + 14, (int[]) null, (String) null, "").intern();
    }

    @Override
    public Class getSdkClass() {
        int i = cursor + 63;
        int i2 = i % 128;
        seed = i2;
        if (i % 2 != 0) {
            int i3 = i2 + 73;
            cursor = i3 % 128;
            if (i3 % 2 == 0) {
                return AppLovinSdk.class;
            }
            Object obj = null;
            obj.hashCode();
            return AppLovinSdk.class;
        }
        Object obj2 = null;
        obj2.hashCode();
        return AppLovinSdk.class;
    }

    @Override
    public AdapterBase getInitializer() {
        // MeasureSpec.getMode(0) masks out the mode bits of 0, which leaves 0, so the table offset
        // is 127.
        AppLovinInitializer initializer = new AppLovinInitializer(decryptWithOffset(View.MeasureSpec.getMode(0) + 127, (int[]) null, (String) null, "").intern());
        int i = cursor + 111;
        seed = i % 128;
        int i2 = i % 2;
        return initializer;
    }

    @Override
    public Credentials.CredentialPair getCredentials() {
        Credentials.CredentialPair credentialPair = new Credentials.CredentialPair(decryptWithOffset((byte) KeyEvent.getModifierMetaStateMask() + 128, (int[]) null, (String) null, "").intern(), decryptWithOffset((ViewConfiguration.getPressedStateDuration() >> 16) + 127, (int[]) null, (String) null, "").intern());
        int i = seed + 57;
        cursor = i % 128;
        if (i % 2 == 0) {
            return credentialPair;
        }
        Object obj = null;
        obj.hashCode();
        return credentialPair;
    }

    @Override
    public String getVersion() {
        int i = seed + 49;
        cursor = i % 128;
        // Thread priorities run from -20 to 19, so (priority + 20) >> 6 is 0 on the even branch,
        // giving offset 127.
        String intern = decryptWithOffset(i % 2 != 0 ? 97 - (android.os.Process.getThreadPriority(0) - 108) * 111 : (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, (int[]) null, (String) null, "").intern();
        int i2 = seed + 75;
        cursor = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    // Maps each flag byte, read backwards, to a table entry shifted by the offset
    public static String decryptWithOffset(int i, int[] iArr, String str, String str2) {
        try {
            // The bytes act as indexes into table, and the loop below consumes them from last to
            // first.
            byte[] bytes = str2.getBytes("");
            String result;
            synchronized (LogCounters.lock) {
                char[] cArr2 = table;
                // The output length is kept in the shared LogCounters.nextId, which is why the
                // whole loop must stay inside the lock.
                char[] cArr = new char[LogCounters.nextId = bytes.length];
                LogCounters.lastId = 0;
                while (LogCounters.lastId < LogCounters.nextId) {
                    int lastId = LogCounters.lastId;
                    // Worked case: with offset 127 and bytes b0, b1, b2, output char 0 is table[b2
                    // + 127] - 56 and output char 2 is table[b0 + 127] - 56.
                    cArr[lastId] = (char) (cArr2[bytes[(LogCounters.nextId - 1) - lastId] + i] - 56);
                    LogCounters.lastId = lastId + 1;
                }
                result = new String(cArr);
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, propagate unwrapped. The
     * declared return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
