package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.text.TextUtils;
import ads.metrics.LayoutUtils;

/**
 * Operation node whose evaluation yields an empty value marked as locked.
 **/
public final class TextNode extends Operation {
    public static int buildType = 1;

    public static int adnw = 0;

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
        byte b = (byte) (TextUtils.getOffsetBefore("", 0) + 14);
        int alpha = Color.alpha(0) + 9;
        char[] charArray = "".toCharArray();
        String decoded;
        synchronized (CounterState.lock) {
            char[] environment2 = environment;
            char[] cArr = new char[alpha];
            if (alpha % 2 != 0) {
                alpha--;
                cArr[alpha] = (char) (charArray[alpha] - b);
            }
            if (alpha > 1) {
                CounterState.index = 0;
                while (CounterState.index < alpha) {
                    CounterState.xorKeyA = charArray[CounterState.index];
                    CounterState.xorKeyB = charArray[CounterState.index + 1];
                    if (CounterState.xorKeyA == CounterState.xorKeyB) {
                        cArr[CounterState.index] = (char) (CounterState.xorKeyA - b);
                        cArr[CounterState.index + 1] = (char) (CounterState.xorKeyB - b);
                    } else {
                        CounterState.length = CounterState.xorKeyA / 3;
                        CounterState.seedB = CounterState.xorKeyA % 3;
                        CounterState.offset = CounterState.xorKeyB / 3;
                        CounterState.seedA = CounterState.xorKeyB % 3;
                        if (CounterState.seedB == CounterState.seedA) {
                            CounterState.length = LayoutUtils.wrapIndex(CounterState.length, 3, 1, 3);
                            CounterState.offset = LayoutUtils.wrapIndex(CounterState.offset, 3, 1, 3);
                            int i3 = CounterState.seedB + (CounterState.length * 3);
                            int i4 = CounterState.seedA + (CounterState.offset * 3);
                            cArr[CounterState.index] = environment2[i3];
                            cArr[CounterState.index + 1] = environment2[i4];
                        } else if (CounterState.length == CounterState.offset) {
                            CounterState.seedB = LayoutUtils.wrapIndex(CounterState.seedB, 3, 1, 3);
                            CounterState.seedA = LayoutUtils.wrapIndex(CounterState.seedA, 3, 1, 3);
                            int i5 = CounterState.seedB + (CounterState.length * 3);
                            int i6 = CounterState.seedA + (CounterState.offset * 3);
                            cArr[CounterState.index] = environment2[i5];
                            cArr[CounterState.index + 1] = environment2[i6];
                        } else {
                            int i7 = CounterState.seedA + (CounterState.length * 3);
                            int i8 = CounterState.seedB + (CounterState.offset * 3);
                            cArr[CounterState.index] = environment2[i7];
                            cArr[CounterState.index + 1] = environment2[i8];
                        }
                    }
                    CounterState.index += 2;
                }
            }
            decoded = new String(cArr);
        }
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
