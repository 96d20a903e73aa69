/*
 * Holds one device's identity and tracking settings as mutable fields behind getters and setters.
 * The constructor builds the initial token from cipherTable by slicing, flag-driven unpacking,
 * left rotation, reversal and a subtractive shift, all under CharShiftState.lock. Every accessor
 * also advances the static counters opCounter and stateIndex modulo 128, so all instances share
 * and change them. Only getToken and setToken synchronize, on the instance.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.Objects;

public final class DeviceIdentity {
    /**
     * Starts as the empty string, so getAdvertisingId returns non-null until a setter stores
     * something else.
     */
    public String advertisingId = "";
    public ISAdQualityDeviceIdType deviceIdType;
    public boolean limitAdTracking;
    public String token;
    public boolean trackingEnabled;
    public String userAgent;
    public boolean optedOut;
    public static char[] cipherTable = {};
    /**
     * Each update is a sum taken modulo 128, which keeps the counter in 0..127 while it stays
     * non-negative.
     */
    public static int opCounter = 1;
    public static int stateIndex;

    public DeviceIdentity() {
        try {
            int[] params = {};
            byte[] flags = "".getBytes("ISO-8859-1");
            String decoded;
            // CharShiftState.index is a static loop counter shared by every loop below, so the
            // whole derivation runs under one lock to keep concurrent constructors from disturbing
            // each other's index.
            synchronized (CharShiftState.lock) {
                // params is read as start offset, character count, shift and rotation, in that
                // order.
                int start = params[0];
                int count = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = DeviceIdentity.cipherTable;
                char[] chars = new char[count];
                System.arraycopy(table, start, chars, 0, count);
                // Each character is rebuilt from the previous one and its flag bit.
                if (flags != null) {
                    char[] unpacked = new char[count];
                    char previous = '\0';
                    for (CharShiftState.index = 0; CharShiftState.index < count; CharShiftState.index++) {
                        int pos = CharShiftState.index;
                        if (flags[pos] == 1) {
                            // Example: chars[pos] 3, a set flag and previous 5 give (3 << 1) + 1 -
                            // 5 = 2, which becomes previous for the next position.
                            unpacked[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                        } else {
                            unpacked[pos] = (char) ((chars[pos] << 1) - previous);
                        }
                        previous = unpacked[pos];
                    }
                    chars = unpacked;
                }

                // Rotates left: with count 5 and rotation 2, abcde becomes cdeab, since the first
                // two characters move to the tail.
                if (rotation > 0) {
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int tail = count - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }

                char[] reversed = new char[count];
                for (CharShiftState.index = 0; CharShiftState.index < count; CharShiftState.index++) {
                    reversed[CharShiftState.index] = chars[count - CharShiftState.index - 1];
                }

                // A shift of 0 leaves the characters unchanged.
                if (shift > 0) {
                    for (CharShiftState.index = 0; CharShiftState.index < count; CharShiftState.index++) {
                        reversed[CharShiftState.index] -= params[2];
                    }
                }

                decoded = new String(reversed);
            }
            // The interned result becomes the initial token; the other fields get tracking on, an
            // empty user agent, no ad-tracking limit and not opted out.
            this.token = decoded.intern();
            this.trackingEnabled = true;
            this.userAgent = "";
            this.limitAdTracking = false;
            this.optedOut = false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final boolean isOptedOut() {
        int current = stateIndex;
        int step = current + 21;
        opCounter = step % 128;
        boolean optedOut;
        if (step % 2 != 0) {
            optedOut = this.optedOut;
        } else {
            optedOut = this.optedOut;
            int fault = 26 / 0;
        }
        current += 97;
        opCounter = current % 128;
        int parity = current % 2;
        return optedOut;
    }

    /**
     * The stored value depends only on the parity of stateIndex + 45: stateIndex 0 gives 45, odd,
     * so true; stateIndex 1 gives 46, even, so false.
     */
    public final void optOut() {
        int step = stateIndex + 45;
        opCounter = step % 128;
        if (step % 2 != 0) {
            this.optedOut = true;
        } else {
            this.optedOut = false;
        }
    }

    /**
     * The field is returned when stateIndex is even: for stateIndex 0 the step is 111, and
     * stateIndex becomes (111 + 39) % 128 = 22.
     */
    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int step = stateIndex + 111;
        int next = step % 128;
        opCounter = next;
        if (step % 2 != 0) {
            ISAdQualityDeviceIdType type = this.deviceIdType;
            next += 39;
            stateIndex = next % 128;
            int parity = next % 2;
            return type;
        }
        throw null;
    }

    /**
     * Example: opCounter 0 makes stateIndex 23 and then opCounter (23 + 49) % 128 = 72.
     */
    public final boolean isTrackingEnabled() {
        int step = opCounter + 23;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        boolean enabled = this.trackingEnabled;
        int nextStep = next + 49;
        opCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    /**
     * Synchronized on this instance like setToken, so token reads and writes on one object are
     * serialized.
     */
    public final synchronized String getToken() {
        int current = stateIndex;
        int step = current + 93;
        opCounter = step % 128;
        int parity = step % 2;
        String token = this.token;
        int nextStep = current + 85;
        opCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            return token;
        }
        int fault = 30 / 0;
        return token;
    }

    public final synchronized void setToken(String token) {
        int current = opCounter;
        int step = current + 123;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            this.token = token;
            current += 85;
            stateIndex = current % 128;
            if (current % 2 != 0) {
                int fault = 79 / 0;
                return;
            }
            return;
        }
        this.token = token;
        Objects.requireNonNull(null);
        throw null;
    }

    public final String getAdvertisingId() {
        int step = opCounter + 41;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        String id = this.advertisingId;
        int nextStep = next + 59;
        opCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return id;
    }

    public final void setAdvertisingId(String advertisingId) {
        int step = opCounter + 91;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        this.advertisingId = advertisingId;
        int nextStep = next + 35;
        opCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 31 / 0;
        }
    }

    public final String getUserAgent() {
        int step = opCounter + 47;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        String agent = this.userAgent;
        int nextStep = next + 83;
        opCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            return agent;
        }
        int fault = 37 / 0;
        return agent;
    }

    public final void setUserAgent(String userAgent) {
        int step = stateIndex + 67;
        opCounter = step % 128;
        int marker = step % 2 == 0 ? 10 : 63;
        this.userAgent = userAgent;
        if (marker != 10) {
            return;
        }
        throw null;
    }

    public final boolean isLimitAdTracking() {
        int step = stateIndex + 41;
        opCounter = step % 128;
        boolean limited;
        if (step % 2 == 0) {
            limited = this.limitAdTracking;
            int fault = 15 / 0;
        } else {
            limited = this.limitAdTracking;
        }
        return limited;
    }

    /**
     * Both counter writes start from the opCounter read at entry, so stateIndex ends as (opCounter
     * + 51) % 128; opCounter 10 gives 61.
     */
    public final void setLimitAdTracking(boolean limited) {
        int current = opCounter;
        int step = current + 41;
        stateIndex = step % 128;
        int parity = step % 2;
        this.limitAdTracking = limited;
        int nextStep = current + 51;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final void setTrackingEnabled(boolean enabled) {
        int step = opCounter + 3;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        this.trackingEnabled = enabled;
        int nextStep = next + 25;
        opCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Stores the type first; marker is 23 when opCounter + 37 is even, which returns normally.
     */
    public final void setDeviceIdType(ISAdQualityDeviceIdType type) {
        int step = opCounter + 37;
        stateIndex = step % 128;
        int marker = step % 2 != 0 ? 21 : 23;
        this.deviceIdType = type;
        if (marker != 21) {
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
