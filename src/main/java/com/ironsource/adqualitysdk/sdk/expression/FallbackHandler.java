/*
 * Evaluates two expressions as a fallback pair. The primary result is returned when it reads as
 * true; otherwise the secondary is resolved and returned. decode builds this node's interned text
 * from the encoded bytes with the same scheme as CompositeNode.decodeString, using
 * ScratchState.lock and its shared scratch fields. The static cursor and sequence counters advance
 * mod 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class FallbackHandler extends BinaryExpression {
    public static int sequence;
    public static int cursor = 1;
    public static byte[] encoded = {-61, 0};

    public FallbackHandler(Expression primary, Expression secondary, EncodedValue source) {
        super(primary, secondary, source);
    }

    @Override
    public String decode() {
        int state = cursor + 49;
        sequence = state % 128;
        int parity = state % 2;
        byte key = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 61);
        int wrapped = 0;
        short shift = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int offset = -621263197 - TextUtils.lastIndexOf("", '0', 0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Only the sign of the CPU time matters here, so lengthBase is -12, -11 or -10.
        int lengthBase = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 11;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int firstChar = -2146504757 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        String decoded;

        // Decodes the string stored in encoded, each character relative to the previous one.
        synchronized (ScratchState.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // With lengthBase between -12 and -10, codeLength is 0, 1 or 2. A value of 0 yields an
            // empty string, and 2 yields the first char plus one byte from encoded.
            int codeLength = lengthBase + 12;
            if (codeLength == -1) {
                wrapped = 1;
            }
            if (wrapped != 0) {
                codeLength = (byte) (encoded[offset + 621263196] + 12);
            }

            if (codeLength > 0) {
                // offset + 621263196 is the real index. For example, an offset of -621263196 with
                // codeLength 2 starts the read at encoded[0].
                ScratchState.scratchIndex = offset + codeLength - 2 + 621263196 + wrapped;
                ScratchState.scratchByte = key;
                stringBuilder.append(ScratchState.scratchCharA = (char) (firstChar + 2146504882));
                ScratchState.scratchCharB = ScratchState.scratchCharA;

                ScratchState.scratchInt = 1;
                while (ScratchState.scratchInt < codeLength) {
                    byte scratchByte = encoded[ScratchState.scratchIndex--];
                    stringBuilder.append(ScratchState.scratchCharA = (char) (ScratchState.scratchCharB
                            + ((byte) (scratchByte + shift) ^ ScratchState.scratchByte)));
                    ScratchState.scratchCharB = ScratchState.scratchCharA;
                    ScratchState.scratchInt++;
                }
            }

            decoded = stringBuilder.toString();
        }
        String result = decoded.intern();
        int next = sequence + 85;
        cursor = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        throw null;
    }

    @Override
    public ValueWrapper evaluate(Scope dataScope, Environment envContext) {
        ValueWrapper evaluatedLeft = left().resolve(dataScope, envContext);
        // When the primary is truthy, the secondary is never resolved, so none of its effects take
        // place.
        if (evaluatedLeft.asBoolean()) {
            int state = sequence + 125;
            cursor = state % 128;
            if (state % 2 == 0) {
                int failure = 12 / 0;
            }
            return evaluatedLeft;
        }
        // The secondary result is returned as it is, even when it is also false.
        ValueWrapper evaluatedRight = right().resolve(dataScope, envContext);
        int state = sequence + 47;
        cursor = state % 128;
        if (state % 2 != 0) {
            return evaluatedRight;
        }
        throw null;
    }
}
