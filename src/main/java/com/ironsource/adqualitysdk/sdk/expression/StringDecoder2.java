package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.ImageFormat;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Objects;

public final class StringDecoder2 {
    public static char radix = '\u0006';
    public static int position;
    public static char[] alphabet;
    public static int phase;
    public String packageName;
    public String label;
    public String domain;

    static {
        phase = 1;
        alphabet = new char[]{};
        decode((byte) (93 - ImageFormat.getBitsPerPixel(0)), "", (ViewConfiguration.getFadingEdgeLength() >> 16) + 15).intern();
        int step = position + 73;
        phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public StringDecoder2() {
        long elapsedCpuTime = Process.getElapsedCpuTime();
        byte seed = (byte) (34 + Long.compare(elapsedCpuTime, 0L));
        this.packageName = decode(seed, "", 24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
        seed = (byte) (57 + (Process.getThreadPriority(0) + 20 >> 6));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        this.label = decode(seed, "", 21 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern();
        seed = (byte) (113 - View.resolveSize(0, 0));
        this.domain = decode(seed, "", 15 - TextUtils.getTrimmedLength("")).intern();
    }

    public final String getLabel() {
        int step = position + 89;
        int next = step % 128;
        phase = next;
        if (step % 2 != 0) {
            String label = this.label;
            next += 119;
            position = next % 128;
            int parity = next % 2;
            return label;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final String getDomain() {
        int current = phase;
        int step = current + 83;
        position = step % 128;
        int parity = step % 2;
        String domain = this.domain;
        int nextStep = current + 39;
        position = nextStep % 128;
        if (nextStep % 2 == 0) {
            return domain;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final String getPackageName() {
        int step = phase + 31;
        position = step % 128;
        if (step % 2 == 0) {
            return packageName;
        }
        throw null;
    }

    public final String concat(String suffix) {
        StringBuilder builder = new StringBuilder();
        String packageName = this.packageName;
        if (packageName == null) {
            packageName = "";
        } else {
            int step = position + 93;
            phase = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        }
        byte seed = (byte) (7 + (ViewConfiguration.getScrollDefaultDelay() >> 16));
        StringBuilder prefixed = builder.append(packageName)
                .append(decode(seed, "", -Process.getGidForName("")).intern());
        if (suffix != null) {
            int step = phase + 97;
            position = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        } else {
            suffix = "";
        }
        return prefixed.append(suffix).toString();
    }

    // Decodes character pairs through a square alphabet grid whose side is radix.
    public static String decode(byte key, String encoded, int count) {
        char[] source = encoded.toCharArray();
        String result;
        synchronized (CipherState.lock) {
            char[] alphabet = StringDecoder2.alphabet;
            char radix = StringDecoder2.radix;
            char[] decoded = new char[count];
            if (count % 2 != 0) {
                count--;
                decoded[count] = (char) (source[count] - key);
            }

            if (count > 1) {
                for (CipherState.index = 0; CipherState.index < count; CipherState.index += 2) {
                    CipherState.xorKeyA = source[CipherState.index];
                    CipherState.xorKeyB = source[CipherState.index + 1];
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        decoded[CipherState.index] = (char) (CipherState.xorKeyA - key);
                        decoded[CipherState.index + 1] = (char) (CipherState.xorKeyB - key);
                    } else {
                        CipherState.length = CipherState.xorKeyA / radix;
                        CipherState.seedB = CipherState.xorKeyA % radix;
                        CipherState.offset = CipherState.xorKeyB / radix;
                        CipherState.seedA = CipherState.xorKeyB % radix;
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = StringDecoder.IntMath.wrapIndex(CipherState.length, radix, 1, radix);
                            CipherState.offset = StringDecoder.IntMath.wrapIndex(CipherState.offset, radix, 1, radix);
                            int first = CipherState.length * radix + CipherState.seedB;
                            int second = CipherState.offset * radix + CipherState.seedA;
                            decoded[CipherState.index] = alphabet[first];
                            decoded[CipherState.index + 1] = alphabet[second];
                        } else if (CipherState.length == CipherState.offset) {
                            CipherState.seedB = StringDecoder.IntMath.wrapIndex(CipherState.seedB, radix, 1, radix);
                            CipherState.seedA = StringDecoder.IntMath.wrapIndex(CipherState.seedA, radix, 1, radix);
                            int first = CipherState.length * radix + CipherState.seedB;
                            int second = CipherState.offset * radix + CipherState.seedA;
                            decoded[CipherState.index] = alphabet[first];
                            decoded[CipherState.index + 1] = alphabet[second];
                        } else {
                            int first = CipherState.length * radix + CipherState.seedA;
                            int second = CipherState.offset * radix + CipherState.seedB;
                            decoded[CipherState.index] = alphabet[first];
                            decoded[CipherState.index + 1] = alphabet[second];
                        }
                    }
                }
            }

            result = new String(decoded);
        }
        return result;
    }
}
