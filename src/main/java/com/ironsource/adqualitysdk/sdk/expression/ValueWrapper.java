/*
 * Wraps one expression value together with three flags (enabled, checked, locked) and converts
 * that value into a boolean, a number or text. setEnabled, withChecked and withLocked set a flag
 * and return the same instance so calls can be chained, and the is-methods read the flags back.
 * decode rebuilds a string from the shared keyChars array under DecodeState2.lock, and toString
 * uses it to wrap String values. The static int fields are shared by all instances and updated by
 * most methods.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

import java.util.Objects;

public final class ValueWrapper {

    public static int stateCounter;
    public static int stateSeed = 1;
    /**
     * The source array that decode copies from; the offset and length in params select a slice of
     * it.
     */
    public static char[] keyChars = {'\u0011'};
    /**
     * In this class these flags are set only by setEnabled, withChecked and withLocked, and read
     * through isEnabled, isChecked and isLocked; being public, they can also be written directly.
     */
    public boolean enabledFlag;
    public boolean checkedFlag;
    public boolean lockedFlag;
    /**
     * The wrapped object. asBoolean and asNumber understand Boolean, Integer, Long, Double and
     * String, while toString accepts any type.
     */
    public Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    // Restores a string from keyChars using the offset, length, shift and rotation in params
    public static String decode(boolean reverse, int[] params, String bitString) {
        try {
            byte[] bits = bitString.getBytes("ISO-8859-1");
            String result;
            // All index bookkeeping lives in the static DecodeState2, so the lock serializes
            // decodes that would otherwise share one cursor.
            synchronized (DecodeState2.lock) {
                // params holds, in order: the offset and length of the keyChars slice, the amount
                // subtracted from every char at the end, and the rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = DecodeState2.index;
                        if (position >= length) {
                            break;
                        }
                        // Each char is doubled, plus 1 when its byte is 1, minus the previous
                        // output char, so every output depends on the one before it; for example,
                        // source 5 with byte 1 after a previous 3 gives 5*2+1-3 = 8.
                        if (bits[position] == 1) {
                            decoded[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            decoded[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = decoded[position];
                        position++;
                        DecodeState2.index = position;
                    }
                    chars = decoded;
                }
                // Moves the first rotation chars to the end; with length 5 and rotation 2, abcde
                // becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after rotation, so abcde with rotation 2 and reverse set gives
                // baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (true) {
                        int position = DecodeState2.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        DecodeState2.index = position;
                    }
                    chars = reversed;
                }
                // The shift is subtracted last, after bit decoding, rotation and reversal have all
                // run.
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (true) {
                        int position = DecodeState2.index;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        DecodeState2.index = position;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            // Any failure propagates unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public final String toString() {
        int step = stateSeed + 109;
        stateCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            if (value instanceof String) {
                String quoted = new StringBuilder().append(decode(true, new int[]{}, "").intern()).append(value)
                        .append(decode(true, new int[]{}, "").intern()).toString();
                int next = stateCounter + 121;
                stateSeed = next % 128;
                int parity = next % 2;
                return quoted;
            }
            return new StringBuilder().append(value).toString();
        }
        boolean isString = value instanceof String;
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sets checkedFlag and returns this for chaining; nothing in this class clears the flag again.
     */
    public final ValueWrapper withChecked() {
        int step = stateSeed + 123;
        int counter = step % 128;
        stateCounter = counter;
        if (step % 2 != 0) {}
        checkedFlag = true;
        counter += 79;
        stateSeed = counter % 128;
        if ((counter % 2 != 0 ? 0 : 1) != 0) {
            try {
                int unused = 80 / 0;
                return this;
            } catch (Throwable e) {
                throw e;
            }
        }
        return this;
    }

    /**
     * Sets lockedFlag and returns this for chaining; nothing in this class clears it again.
     */
    public final ValueWrapper withLocked() {
        int step = stateCounter + 53;
        int seed = step % 128;
        stateSeed = seed;
        if (step % 2 == 0) {}
        lockedFlag = true;
        seed += 33;
        stateCounter = seed % 128;
        int parity = seed % 2;
        return this;
    }

    /**
     * Reports lockedFlag, which is set only by withLocked.
     */
    public final boolean isLocked() {
        int step = stateSeed + 109;
        int counter = stateCounter = step % 128;
        int parity = step % 2;
        boolean locked = this.lockedFlag;
        int next = counter + 81;
        stateSeed = next % 128;
        if ((next % 2 == 0 ? 23 : 99) == 99) {
            return locked;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Truthiness of the value: null is false, a Boolean is returned as is, an Integer, Long or
     * Double is true when non-zero, a String is true when not empty, and any other object is true.
     * For example, 0L gives false, but "0" gives true because only emptiness is tested.
     */
    public final boolean asBoolean() {
        Object value = this.value;
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Integer) {
            if (((Integer) value).intValue() != 0) {
                int step = stateSeed + 25;
                stateCounter = step % 128;
                int parity = step % 2;
                return true;
            }
            return false;
        }
        if ((value instanceof Long ? 1 : 0) != 0) {
            return (((Long) value).longValue() != 0L ? 90 : 20) == 90;
        }
        // A Double of -0.0 equals 0.0 and so gives false, while NaN is never equal to 0.0 and so
        // gives true.
        if (value instanceof Double) {
            int step = stateCounter + 77;
            stateSeed = step % 128;
            int parity = step % 2;
            return (((Double) value).doubleValue() != 0.0 ? 93 : 14) != 14;
        }
        // Any non-String object reaching this point counts as true; only Strings go on to the
        // emptiness test.
        if ((value instanceof String ? 0 : 1) != 0) {
            return true;
        }
        if (!TextUtils.isEmpty((String) value)) {
            int step = stateCounter + 33;
            stateSeed = step % 128;
            int parity = step % 2;
            return true;
        }
        return false;
    }

    /**
     * Reports checkedFlag, which is set only by withChecked.
     */
    public final boolean isChecked() {
        int counter = stateCounter;
        int step = counter + 61;
        stateSeed = step % 128;
        int parity = step % 2;
        boolean checked = this.checkedFlag;
        int next = counter + 37;
        stateSeed = next % 128;
        int nextParity = next % 2;
        return checked;
    }

    /**
     * Returns the wrapped object exactly as stored, with no conversion.
     */
    public final Object getValue() {
        int step = stateSeed + 69;
        int counter = stateCounter = step % 128;
        int parity = step % 2;
        Object value = this.value;
        int next = counter + 103;
        stateSeed = next % 128;
        if ((next % 2 == 0 ? 93 : 25) != 93) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Only Integer, Long and Double values are returned, unconverted and checked in that order; a
     * numeric String such as "5" is not parsed.
     */
    public final Number asNumber() {
        Object value = this.value;
        if (value instanceof Integer) {
            Integer integer = (Integer) value;
            int step = stateCounter + 93;
            stateSeed = step % 128;
            int parity = step % 2;
            return integer;
        }
        boolean isLong = value instanceof Long;
        int one = 1;
        if ((isLong ? 0 : 1) != 1) {
            return (Long) value;
        }
        if ((value instanceof Double ? 5 : 82) != 5) {
            int step = stateSeed + 21;
            stateCounter = step % 128;
            if ((step % 2 != 0 ? 0 : one) != 0) {
                return null;
            }
            try {
                int unused = 31 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = stateSeed + 39;
        stateCounter = step % 128;
        int parity = step % 2;
        return (Double) value;
    }

    /**
     * Reports enabledFlag as last written by setEnabled.
     */
    public final boolean isEnabled() {
        int step = stateCounter + 53;
        stateSeed = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return enabledFlag;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Unlike withChecked and withLocked, this can clear its flag as well as set it; it returns
     * this for chaining.
     */
    public final ValueWrapper setEnabled(boolean enabled) {
        int step = stateSeed + 109;
        int counter = step % 128;
        stateCounter = counter;
        if ((step % 2 != 0 ? 36 : 5) != 5) {
            this.enabledFlag = enabled;
            try {
                int unused = 26 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            this.enabledFlag = enabled;
        }
        counter += 53;
        stateSeed = counter % 128;
        if ((counter % 2 == 0 ? 68 : 22) != 22) {
            try {
                int unused = 31 / 0;
                return this;
            } catch (Throwable e) {
                throw e;
            }
        }
        return this;
    }

    /**
     * The unchecked cast lets decode rethrow any Throwable without declaring it; the call never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
