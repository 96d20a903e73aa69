/*
 * Models a node that produces no value. evaluate returns a ValueWrapper holding null, flagged
 * through withLocked, and touches only the static counters. toString builds its text by decoding a
 * char sequence in pairs against the static environment table. It holds CipherState.lock while
 * doing so, because the decoding keeps its position and intermediate values in static CipherState
 * fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.text.TextUtils;
import ads.metrics.LayoutUtils;

/**
 * Operation node whose evaluation yields an empty value marked as locked.
 **/
public final class TextNode extends Operation {
    /**
     * buildType and adnw are static counters that toString and evaluate derive from each other,
     * modulo 128.
     */
    public static int buildType = 1;

    public static int adnw = 0;

    /**
     * Lookup table read as rows of three columns, where a slot is row*3+column. It must be long
     * enough for every index the decoding forms.
     */
    public static char[] environment = {};

    /**
     * Returns a string representation of the text node.
     *
     * @return A string that describes this TextNode object.
     */
    @Override
    public final String toString() {
        int i = buildType + 111;
        adnw = i % 128;
        int i2 = i % 2;
        // b is subtracted from chars that are not looked up in the table: a trailing odd char and
        // pairs of equal chars.
        byte b = (byte) (TextUtils.getOffsetBefore("", 0) + 14);
        int alpha = Color.alpha(0) + 9;
        char[] charArray = "".toCharArray();
        String decoded;
        synchronized (CipherState.lock) {
            char[] environment2 = environment;
            char[] cArr = new char[alpha];
            // An odd length handles the last char alone and shrinks the pair loop to the even
            // prefix. For a length of 9, index 8 is done here and pairs (0,1) through (6,7) are
            // done below.
            if (alpha % 2 != 0) {
                alpha--;
                cArr[alpha] = (char) (charArray[alpha] - b);
            }
            if (alpha > 1) {
                CipherState.index = 0;
                while (CipherState.index < alpha) {
                    CipherState.xorKeyA = charArray[CipherState.index];
                    CipherState.xorKeyB = charArray[CipherState.index + 1];
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        cArr[CipherState.index] = (char) (CipherState.xorKeyA - b);
                        cArr[CipherState.index + 1] = (char) (CipherState.xorKeyB - b);
                    } else {
                        // Each char splits into a row (its quotient by 3) and a column (its
                        // remainder by 3).
                        CipherState.length = CipherState.xorKeyA / 3;
                        CipherState.seedB = CipherState.xorKeyA % 3;
                        CipherState.offset = CipherState.xorKeyB / 3;
                        CipherState.seedA = CipherState.xorKeyB % 3;
                        // When both chars share a column, both rows are passed through
                        // LayoutUtils.wrapIndex before the table lookup, and the columns are kept.
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = LayoutUtils.wrapIndex(CipherState.length, 3, 1, 3);
                            CipherState.offset = LayoutUtils.wrapIndex(CipherState.offset, 3, 1, 3);
                            int i3 = CipherState.seedB + (CipherState.length * 3);
                            int i4 = CipherState.seedA + (CipherState.offset * 3);
                            cArr[CipherState.index] = environment2[i3];
                            cArr[CipherState.index + 1] = environment2[i4];
                        } else if (CipherState.length == CipherState.offset) {
                            // When both chars share a row, the columns go through
                            // LayoutUtils.wrapIndex instead.
                            CipherState.seedB = LayoutUtils.wrapIndex(CipherState.seedB, 3, 1, 3);
                            CipherState.seedA = LayoutUtils.wrapIndex(CipherState.seedA, 3, 1, 3);
                            int i5 = CipherState.seedB + (CipherState.length * 3);
                            int i6 = CipherState.seedA + (CipherState.offset * 3);
                            cArr[CipherState.index] = environment2[i5];
                            cArr[CipherState.index + 1] = environment2[i6];
                        } else {
                            // Otherwise the columns are swapped. For example, 7 (row 2, column 1)
                            // and 3 (row 1, column 0) read slots 0+2*3=6 and 1+1*3=4.
                            int i7 = CipherState.seedA + (CipherState.length * 3);
                            int i8 = CipherState.seedB + (CipherState.offset * 3);
                            cArr[CipherState.index] = environment2[i7];
                            cArr[CipherState.index + 1] = environment2[i8];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            decoded = new String(cArr);
        }
        // Interning returns the canonical instance, so repeated calls hand back one shared String
        // object for equal text.
        String intern = decoded.intern();
        int i9 = adnw + 117;
        buildType = i9 % 128;
        int i10 = i9 % 2;
        return intern;
    }

    /**
     * Evaluates the text node within a given context and environment.
     *
     * @param context     The current scope context.
     * @param environment The current environment.
     * @return A ValueWrapper holding null, marked as locked.
     */
    @Override
    public final ValueWrapper evaluate(Scope context, Environment environment) {
        ValueWrapper valueWrapper = new ValueWrapper(null);
        valueWrapper.withLocked();
        int i = adnw + 85;
        buildType = i % 128;
        int i2 = i % 2;
        return valueWrapper;
    }
}
