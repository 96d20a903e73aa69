/*
 * Registers and unregisters a BroadcastReceiver by reflection on an object that getInstance
 * obtains from a static method, taking a Context, of a class loaded by name. Each class and method
 * name comes from decode, which maps character pairs through a 5x5 grid in cipherTable. The object
 * from getInstance is the target passed to registerReceiver and unregisterReceiver. An
 * IllegalAccessException or InvocationTargetException is swallowed: the two receiver methods
 * return quietly and getInstance returns null.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class ReceiverRegistrar {
    /**
     * Read by decode as a 5x5 grid at index row * 5 + column, so lookups reach indices 0 to 24.
     */
    public static char[] cipherTable = {};
    public static int opCounter;
    public static int sequence = 1;

    public static Class loadTargetClass() {
        int step = sequence + 85;
        opCounter = step % 128;
        int parity = step % 2;
        // For an edge slop below 65536 the shift yields 0, so the key is 47; the interned decoded
        // name is the class looked up.
        Class target = ReflectionUtils.findClass(decode((byte) (47 - (ViewConfiguration.getEdgeSlop() >> 16)),
                "",
                60 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), false);
        int nextStep = sequence + 81;
        opCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return target;
    }

    public static void registerReceiver(Object target, BroadcastReceiver receiver, IntentFilter filter) {
        int step = sequence + 45;
        opCounter = step % 128;
        int parity = step % 2;
        try {
            // The length of (0, 0) is 0, so the sign expression below is 0 and the key is 84.
            float length = PointF.length(0.0F, 0.0F);
            ReflectionUtils.findMethod(target,
                    decode((byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 84),
                            "",
                            16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                    Arrays.asList(new Object[]{receiver, filter})).invoke(target, receiver, filter);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int nextStep = opCounter + 65;
        sequence = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public static void unregisterReceiver(Object target, BroadcastReceiver receiver) {
        int step = opCounter + 45;
        sequence = step % 128;
        int parity = step % 2;
        try {
            float length = PointF.length(0.0F, 0.0F);
            String methodName = decode((byte) (34 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                    "",
                    MotionEvent.axisFromString("") + 19).intern();
            Object[] arguments = new Object[1];
            arguments[0] = receiver;
            ReflectionUtils.findMethod(target, methodName, Arrays.asList(arguments)).invoke(target, receiver);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int nextStep = opCounter + 107;
        sequence = nextStep % 128;
        if (nextStep % 2 != 0) {
            return;
        }
        throw null;
    }

    public static Object getInstance(Context context) {
        int step = opCounter + 107;
        sequence = step % 128;
        int parity = step % 2;
        try {
            // TextUtils.indexOf returns 0 for the empty needle and -1 for the absent character, so
            // the key is 73 and the count 11; invoke with a null receiver calls the method
            // statically.
            return ReflectionUtils.findMethod(loadTargetClass(),
                    decode((byte) (73 - TextUtils.indexOf("", "")), "",
                            10 - TextUtils.indexOf("", '0')).intern(),
                    Arrays.asList(new Object[]{context}))
                    .invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            int nextStep = sequence + 105;
            opCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            // Callers must check for null before passing the result as a target.
            return null;
        }
    }

    // Decodes character pairs through a 5x5 grid built from cipherTable.
    public static String decode(byte key, String encoded, int count) {
        char[] source = encoded.toCharArray();
        String result;
        // The loop index and working values live in static CipherState fields, also used by
        // StringDecoder2.decode under the same lock, so one lock serializes all decoding.
        synchronized (CipherState.lock) {
            char[] table = ReceiverRegistrar.cipherTable;
            char[] decoded = new char[count];
            // An odd count decodes its last character by subtracting key alone: count 5 sets
            // decoded[4] and leaves pairs 0-1 and 2-3.
            if (count % 2 != 0) {
                count--;
                decoded[count] = (char) (source[count] - key);
            }

            if (count > 1) {
                for (CipherState.index = 0; CipherState.index < count; CipherState.index += 2) {
                    CipherState.xorKeyA = source[CipherState.index];
                    CipherState.xorKeyB = source[CipherState.index + 1];
                    // A pair of identical characters skips the grid and has key subtracted from
                    // both.
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        decoded[CipherState.index] = (char) (CipherState.xorKeyA - key);
                        decoded[CipherState.index + 1] = (char) (CipherState.xorKeyB - key);
                    } else {
                        // Each character splits into a row (value / 5) and a column (value % 5);
                        // 17 gives row 3, column 2.
                        CipherState.length = CipherState.xorKeyA / 5;
                        CipherState.seedB = CipherState.xorKeyA % 5;
                        CipherState.offset = CipherState.xorKeyB / 5;
                        CipherState.seedA = CipherState.xorKeyB % 5;
                        // Same column: both rows go through wrapIndex before the lookup.
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = StringDecoder.IntMath.wrapIndex(CipherState.length, 5, 1, 5);
                            CipherState.offset = StringDecoder.IntMath.wrapIndex(CipherState.offset, 5, 1, 5);
                            int first = CipherState.length * 5 + CipherState.seedB;
                            int second = CipherState.offset * 5 + CipherState.seedA;
                            decoded[CipherState.index] = table[first];
                            decoded[CipherState.index + 1] = table[second];
                        } else if (CipherState.length == CipherState.offset) {
                            CipherState.seedB = StringDecoder.IntMath.wrapIndex(CipherState.seedB, 5, 1, 5);
                            CipherState.seedA = StringDecoder.IntMath.wrapIndex(CipherState.seedA, 5, 1, 5);
                            int first = CipherState.length * 5 + CipherState.seedB;
                            int second = CipherState.offset * 5 + CipherState.seedA;
                            decoded[CipherState.index] = table[first];
                            decoded[CipherState.index + 1] = table[second];
                        } else {
                            // Otherwise columns are swapped: 7 (row 1, column 2) and 13 (row 2,
                            // column 3) read table[8] and table[12].
                            int first = CipherState.length * 5 + CipherState.seedA;
                            int second = CipherState.offset * 5 + CipherState.seedB;
                            decoded[CipherState.index] = table[first];
                            decoded[CipherState.index + 1] = table[second];
                        }
                    }
                }
            }

            result = new String(decoded);
        }
        return result;
    }
}
