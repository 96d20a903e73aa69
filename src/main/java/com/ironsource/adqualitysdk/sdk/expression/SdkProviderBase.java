/*
 * Abstract provider that fixes getName, getInitializer and getCredentials for its subclasses,
 * decoding each through decryptString with its own long constant under CharShuffler.lock. Two
 * nested final subclasses fill in getSdkClass and getVersion: TikTokProvider returns TTAdSdk.class
 * and PangleProvider returns PAGSdk.class. Each subclass keeps its own static cursor, seed and
 * table. Version strings come from a table lookup with an offset in one subclass and from a
 * multi-pass slice decoder in the other.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public abstract class SdkProviderBase implements ProviderInterface {
    // The first four decoded chars serve as the key for the remaining ones
    public static String decryptString(String str, int i) {
        char[] charArray = str.toCharArray();
        synchronized (CharShuffler.lock) {
            char[] shuffled = CharShuffler.shuffle(-5758274506435416594L, charArray, i);
            CharShuffler.cursor = 4;
            while (true) {
                if (CharShuffler.cursor < shuffled.length) {
                    CharShuffler.offset = CharShuffler.cursor - 4;
                    // Same key scheme as the comment above describes: index n is XORed with
                    // shuffled[n % 4] and with this constant times n - 4.
                    shuffled[CharShuffler.cursor] = (char) (shuffled[CharShuffler.cursor] ^ (shuffled[CharShuffler.cursor % 4] ^ (-5758274506435416594L * CharShuffler.offset)));
                    CharShuffler.cursor++;
                } else {
                    return new String(shuffled, 4, shuffled.length - 4);
                }
            }
        }
    }

    @Override
    public final String getName() {
        return decryptString("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern();
    }

    @Override
    public final AdapterBase getInitializer() {
        // Every subclass shares the same PangleInitializer, built from a decoded string.
        return new PangleInitializer(decryptString("", ViewConfiguration.getScrollBarSize() >> 8).intern());
    }

    @Override
    public final Credentials.CredentialPair getCredentials() {
        // MeasureSpec.getSize(0) clears the mode bits of 0, so the first credential part uses
        // shuffle argument 0.
        return new Credentials.CredentialPair(decryptString("", View.MeasureSpec.getSize(0)).intern(), decryptString("", ViewConfiguration.getFadingEdgeLength() >> 16).intern());
    }

    @Override
    public abstract Class getSdkClass();

    @Override
    public abstract String getVersion();

    public final static class TikTokProvider extends SdkProviderBase {
        public static int cursor = 0;
        public static int seed = 1;
        public static char[] table = {};

        @Override
        public Class getSdkClass() {
            // cursor is read once so both sums use the same base. The second write overrides the
            // first, leaving seed at (cursor + 31) % 128, for example 31 when cursor is 0.
            int current = cursor;
            int i = current + 107;
            seed = i % 128;
            int i2 = i % 2;
            int i3 = current + 31;
            seed = i3 % 128;
            int i4 = i3 % 2;
            return TTAdSdk.class;
        }

        @Override
        public String getVersion() {
            int i = cursor + 13;
            seed = i % 128;
            // Java masks an int shift distance to five bits, so >>> 96 shifts by 0 and the even
            // branch computes 12 << pid. On the odd branch, any pid below 2^22 makes pid >> 22
            // zero, giving offset 127.
            String intern = decryptWithOffset(i % 2 != 0 ? 127 - (android.os.Process.myPid() >> 22) : 12 << (android.os.Process.myPid() >>> 96), (int[]) null, (String) null, "").intern();
            int i2 = seed + 125;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            return intern;
        }

        // Maps each flag byte, read backwards, to a table entry shifted by the offset
        public static String decryptWithOffset(int i, int[] iArr, String str, String str2) {
            try {
                byte[] bytes = str2.getBytes("");
                String result;
                synchronized (LogCounters.lock) {
                    char[] cArr2 = table;
                    char[] cArr = new char[LogCounters.nextId = bytes.length];
                    LogCounters.lastId = 0;
                    while (LogCounters.lastId < LogCounters.nextId) {
                        int lastId = LogCounters.lastId;
                        // This variant subtracts 57 from each looked-up table char.
                        cArr[lastId] = (char) (cArr2[bytes[(LogCounters.nextId - 1) - lastId] + i] - 57);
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
         * Lets checked exceptions from getBytes escape unchanged, without being wrapped.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public final static class PangleProvider extends SdkProviderBase {
        public static int cursor = 0;
        public static int seed = 1;
        public static char[] table = {};

        @Override
        public String getVersion() {
            try {
                int i = seed + 21;
                cursor = i % 128;
                int i2 = i % 2;
                int[] params = {};
                byte[] bytes = "".getBytes("");
                String decoded;
                // Decodes a slice of the table: bit flags, rotation, then delta
                synchronized (DecodeState2.lock) {
                    int start = params[0];
                    int length = params[1];
                    int delta = params[2];
                    int rotation = params[3];
                    char[] source = PangleProvider.table;
                    char[] chars = new char[length];
                    System.arraycopy(source, start, chars, 0, length);
                    // The flag pass doubles each char, adds 1 for a flag byte of 1, and subtracts
                    // the previous decoded char, so each output depends on all earlier ones.
                    if (bytes != null) {
                        char[] flagged = new char[length];
                        DecodeState2.index = 0;
                        char previous = '\0';
                        while (DecodeState2.index < length) {
                            int index = DecodeState2.index;
                            if (bytes[index] == 1) {
                                flagged[index] = (char) ((chars[index] << 1) + 1 - previous);
                            } else {
                                flagged[index] = (char) ((chars[index] << 1) - previous);
                            }
                            previous = flagged[index];
                            DecodeState2.index = index + 1;
                        }
                        chars = flagged;
                    }
                    // Left rotation: with length 4 and rotation 1, "abcd" becomes "bcda".
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // There is no reversal pass here, so the delta is subtracted directly from the
                    // rotated chars.
                    if (delta > 0) {
                        DecodeState2.index = 0;
                        while (DecodeState2.index < length) {
                            int index = DecodeState2.index;
                            chars[index] -= params[2];
                            DecodeState2.index = index + 1;
                        }
                    }
                    decoded = new String(chars);
                }
                // Interning returns the canonical String instance, so equal version strings share
                // a single object.
                String intern = decoded.intern();
                int i3 = cursor + 69;
                seed = i3 % 128;
                int i4 = i3 % 2;
                return intern;
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public Class getSdkClass() {
            int i = seed + 115;
            cursor = i % 128;
            if (i % 2 == 0) {
                return PAGSdk.class;
            }
            Object obj = null;
            obj.hashCode();
            return PAGSdk.class;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
