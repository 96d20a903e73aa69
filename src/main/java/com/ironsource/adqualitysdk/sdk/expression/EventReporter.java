/*
 * Builds event JSON on a background handler thread. postEvent and postEvents queue PostTask and
 * SendTask objects on that handler, so the tasks run one after another on the one thread the
 * constructor starts. Those tasks call collectDeviceInfo, which adds timestamps, the session id,
 * the event type, a mode value and optionally the last touch event (through attachInfo) to the
 * base class's device data. Two static helpers produce the JSON keys and log strings from encoded
 * inputs: decodeText substitutes character pairs through a 5x5 table, and unscramble runs a
 * 16-round Feistel pass. Both keep their working values in static fields, so each helper holds a
 * shared lock while it runs.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import ads.metrics.LayoutUtils;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class that can collect device information.
 *
 * @see JsonUtils
 */
public final class EventReporter extends DeviceInfoBuilder {

    /**
     * Listens for events generation finished.
     */
    public interface EventListener {
        /**
         * Receives the finished JSON; PostCallback and SendCallback each call it with the object
         * they were constructed with.
         */
        void onEventGenerated(final JSONObject event);
    }

    /**
     * Copied into every event by collectDeviceInfo.
     */
    public int eventType;
    /**
     * Zero counts as unset: collectDeviceInfo then writes 1 in its place.
     */
    public int mode;
    public int flag;
    /**
     * Copied into every event, so all events from one reporter share it.
     */
    public String sessionId;
    /**
     * Bound to the thread created in the constructor; every task posted here runs on that thread.
     */
    public Handler handler;

    public EventReporter(Context context, DeviceIdentity deviceIdentity, int eventType, String sessionId) {
        super(context, deviceIdentity);
        this.eventType = eventType;
        this.mode = 0;
        this.flag = 1;
        this.sessionId = sessionId;

        // The thread is started before getLooper is called, because a HandlerThread has no looper
        // until it runs.
        HandlerThread thread = new HandlerThread(decodeText((byte) 91, "", 23).intern());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Static counter that several methods advance modulo 128, together with tempIndex.
     */
    public static int tempCounter;
    
    public static int tempIndex = 1;

    /**
     * Posts a task for the given event on the handler thread.
     *
     * @param listener     Callback.
     */
    public final synchronized void postEvent(final String event, final JSONObject customEventBody, final JSONObject lastEventBody,
                          boolean sendDevInfo, final EventListener listener) {
        // Only queues the work, so the caller returns at once and the listener is called later
        // from the task's callback.
        handler.post(new PostTask(this, event, customEventBody, lastEventBody, sendDevInfo, listener));
        tempIndex = (tempCounter + 29) % 128;
    }

    /**
     * decodeText reads this table as rows of five characters, at index row * 5 + column.
     */
    public static char[] alphabet = {};

    // Pairwise substitution over a 5x5 table
    public static String decodeText(byte mask, String encoded, int length) {
        // The output length comes from the length argument, not from the encoded string, so the
        // encoded string must hold at least that many characters.
        char[] encodedChars = encoded.toCharArray();
        // The loop index and intermediate values live in static CipherState fields, so the lock
        // keeps concurrent callers from overwriting each other's state.
        synchronized (CipherState.lock) {
            char[] table = alphabet;
            char[] result = new char[length];
            // With an odd length the last character is decoded alone by subtracting mask, and
            // length drops by one so the pair loop sees only whole pairs; for length 5, character
            // 4 is shifted and pairs 0-1 and 2-3 go through the table.
            if (length % 2 != 0) {
                length--;
                char singleChar = encodedChars[length];
                char deciphered = (char) (singleChar - mask);
                result[length] = deciphered;
            }
            if (length > 1) {
                for (CipherState.index = 0; CipherState.index < length; CipherState.index += 2) {
                    CipherState.xorKeyA = encodedChars[CipherState.index];
                    CipherState.xorKeyB = encodedChars[CipherState.index + 1];
                    // A pair of identical characters skips the table, and each character is
                    // shifted down by mask.
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        result[CipherState.index] = (char) (CipherState.xorKeyA - mask);
                        result[CipherState.index + 1] = (char) (CipherState.xorKeyB - mask);
                    } else {
                        // Each character code is split into a row (code / 5) and a column (code %
                        // 5); for example, code 13 gives row 2, column 3.
                        CipherState.length = CipherState.xorKeyA / 5;
                        CipherState.seedB = CipherState.xorKeyA % 5;
                        CipherState.offset = CipherState.xorKeyB / 5;
                        CipherState.seedA = CipherState.xorKeyB % 5;
                        // If both characters share a column, only their rows go through
                        // LayoutUtils.wrapIndex before the lookup.
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = LayoutUtils.wrapIndex(CipherState.length, 5, 1, 5);
                            CipherState.offset = LayoutUtils.wrapIndex(CipherState.offset, 5, 1, 5);
                            int tableIndex1 = CipherState.seedB + CipherState.length * 5;
                            int tableIndex2 = CipherState.offset * 5 + CipherState.seedA;
                            result[CipherState.index] = table[tableIndex1];
                            result[CipherState.index + 1] = table[tableIndex2];
                        } else if (CipherState.length == CipherState.offset) {
                            CipherState.seedB = LayoutUtils.wrapIndex(CipherState.seedB, 5, 1, 5);
                            CipherState.seedA = LayoutUtils.wrapIndex(CipherState.seedA, 5, 1, 5);
                            int tableIndex1 = CipherState.length * 5 + CipherState.seedB;
                            int tableIndex2 = CipherState.offset * 5 + CipherState.seedA;
                            result[CipherState.index] = table[tableIndex1];
                            result[CipherState.index + 1] = table[tableIndex2];
                        } else {
                            // Otherwise each character keeps its own row and takes the other's
                            // column. Codes 7 (row 1, col 2) and 13 (row 2, col 3) give table[8]
                            // and table[12].
                            int tableIndex1 = CipherState.seedA + CipherState.length * 5;
                            int tableIndex2 = CipherState.offset * 5 + CipherState.seedB;
                            result[CipherState.index] = table[tableIndex1];
                            result[CipherState.index + 1] = table[tableIndex2];
                        }
                    }
                }
            }
            // A length of 0 yields an empty string, and a length of 1 is handled entirely by the
            // odd-length step.
            return new String(result);
        }
    }

    /**
     * Send multiple events at one shot: collects device info, attaches the
     * events and hands the result to the listener.
     *
     * @param offlineClicks events to attach.
     * @param sendDevInfo   passed on to {@link #collectDeviceInfo}.
     * @param listener      receives the result.
     */
    public final void postEvents(JSONArray offlineClicks, boolean sendDevInfo, final EventListener listener) {
        // SendTask collects device info with sendDevInfo, adds offlineClicks and passes the result
        // on to the listener through a SendCallback.
        handler.post(new SendTask(this, sendDevInfo, offlineClicks, listener));
        int index = tempCounter + 99;
        tempIndex = index % 128;
        if (index % 2 == 0) {
            throw null;
        }
    }

    /**
     * Adds timing, session and event fields to the information collected by the base class.
     *
     * @param collectCheck Whether to attach the last touch event or not.
     * @throws JSONException in case of serialization errors.
     */
    @Override
    public final JSONObject collectDeviceInfo(JSONObject emptyJson, boolean collectSDK, boolean collectCheck, boolean cacheOnly) throws JSONException {
        long currentTimeLong;
        long clicks;
        // Both Clock readings are taken together under the instance lock, before the base class
        // runs, so they describe the same moment.
        synchronized (this) {
            currentTimeLong = Clock.currentTimeMillis();
            clicks = Clock.elapsedTimeMillis();
        }
        JSONObject deviceInfoJson = super.collectDeviceInfo(emptyJson, collectSDK, collectCheck, cacheOnly);
        try {
            // optLong returns 0 when the base class stored no time. The key is removed, so that
            // time does not stay under its original name.
            long appTimeStamp = deviceInfoJson.optLong(JsonKeys.TIME_KEY);
            deviceInfoJson.remove(JsonKeys.TIME_KEY);

            long withoutLastTimeStamp = 0;

            // With a base-class time, the current pair is kept under extra keys and the event is
            // backdated. For now = 10000, elapsed = 5000 and a base time of 9400, the elapsed
            // value becomes 5000 - 600 = 4400.
            if (appTimeStamp != 0) {
                withoutLastTimeStamp = clicks - (currentTimeLong - appTimeStamp);
                deviceInfoJson.put(unscramble(new int[]{}, 3).intern(), currentTimeLong);
                deviceInfoJson.put(unscramble(new int[]{}, 3).intern(), clicks);
                currentTimeLong = appTimeStamp;
                clicks = withoutLastTimeStamp;
            }

            // Without a base-class time, these are the readings taken at entry.
            deviceInfoJson.put(unscramble(new int[]{}, 3).intern(), currentTimeLong);
            deviceInfoJson.put(decodeText((byte) 41, "", 2).intern(), clicks);

            deviceInfoJson.put(unscramble(new int[]{}, 4).intern(), this.sessionId);
            deviceInfoJson.put(decodeText((byte) 47, "", 3).intern(), this.eventType);
            String mode = unscramble(new int[]{}, 3).intern();
            int nextIndex = tempIndex + 15;
            tempCounter = nextIndex % 128;
            if (nextIndex % 2 != 0) {
                throw null;
            }
            // A mode of 0 is written as 1; any other value is written as it stands.
            boolean stateCheckLocal = this.mode != 0;
            if (stateCheckLocal) {
                deviceInfoJson.put(mode, this.mode);
            } else {
                tempIndex = (tempCounter + 73) % 128;
                deviceInfoJson.put(mode, 1);
            }

            // Only collectCheck decides whether the last touch event is attached.
            if (collectCheck) {
                this.attachInfo(deviceInfoJson);
            }
        } catch (JSONException systemError) {
            AdQualityLogger.logThrowableNotice(
                    decodeText((byte) 91, "", 23).intern(),
                    unscramble(new int[]{}, 24).intern(), systemError);
        }
        return deviceInfoJson;
    }

    public final synchronized void attachInfo(JSONObject deviceInfoJson) {
        tempIndex = (tempCounter + 103) % 128;
        // The ViewLayoutTracker singleton supplies the most recent touch event; its count, size,
        // start and end times become one nested object.
        ViewLayoutTracker viewLayoutTracker = ViewLayoutTracker.getInstance();
        TouchEvent event = viewLayoutTracker.getLastEvent();
        JSONObject swipeJson = JsonUtils.touchToJson(
                event.getCount(),
                event.getSize(),
                event.getStartTime(),
                event.getEndTime());
        try {
            deviceInfoJson.put(unscramble(new int[]{}, 9).intern(), swipeJson);
        } catch (JSONException systemError) {
            AdQualityLogger.logThrowableNotice(
                    decodeText((byte) 91, "", 23).intern(),
                    unscramble(new int[]{}, 30).intern(), systemError);
            // When storing fails, the method logs the error and returns before the counter update
            // below.
            return;
        }
        int secondIndex = tempIndex + 77;
        tempCounter = secondIndex % 128;
        if ((secondIndex % 2 == 0 ? '\b' : '4') != '\b') {
            throw null;
        }
    }

    /**
     * unscramble works on a clone of this array and reads entries 0 through 17 of the clone.
     */
    public static int[] roundKeys = {};

    // 16-round Feistel decryption of packed word pairs
    public static String unscramble(int[] keys, int byteCount) {
        // The block index and both halves live in static AesHelper fields, so the lock serializes
        // callers.
        synchronized (AesHelper.LOCK) {
            char[] tempChars = new char[4];

            // Each int yields two chars, and keys is read in pairs, so each pair gives four output
            // chars.
            char[] encodedChars = new char[keys.length << 1];
            // The copy is reversed before each block and reversed back after it, so working on a
            // clone leaves roundKeys unchanged for other calls.
            int[] workingKeys = (int[]) roundKeys.clone();

            for (AesHelper.tempA = 0; AesHelper.tempA < keys.length; AesHelper.tempA += 2) {
                // Splitting each int into high and low chars and recombining them gives back the
                // same 32-bit words that form the two block halves.
                tempChars[0] = (char) (keys[AesHelper.tempA] >> 16);
                tempChars[1] = (char) keys[AesHelper.tempA];
                tempChars[2] = (char) (keys[AesHelper.tempA + 1] >> 16);
                tempChars[3] = (char) (keys[AesHelper.tempA + 1]);

                AesHelper.tempC = (tempChars[0] << 16) + tempChars[1];
                AesHelper.tempB = (tempChars[2] << 16) + tempChars[3];

                // Reversing the keys makes the rounds use the subkeys in the opposite order, which
                // is how a Feistel network is run backwards.
                AesHelper.reverseArray(workingKeys);
                // Each round XORs the left half with a subkey, mixes it through transformWord into
                // the right half, then swaps the halves.
                for (int _cnt = 0; _cnt < 16; _cnt++) {
                    AesHelper.tempC = AesHelper.tempC ^ workingKeys[_cnt];
                    AesHelper.tempB = AesHelper.transformWord(AesHelper.tempC) ^ AesHelper.tempB;
                    int swap = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = swap;
                }
                // This swap undoes the last round's swap, and the final two subkeys are then XORed
                // into the halves.
                int swap = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = swap;
                AesHelper.tempB = AesHelper.tempB ^ workingKeys[16];
                AesHelper.tempC = AesHelper.tempC ^ workingKeys[17];

                tempChars[0] = (char) (AesHelper.tempC >>> 16);
                tempChars[1] = (char) AesHelper.tempC;

                tempChars[2] = (char) (AesHelper.tempB >>> 16);
                tempChars[3] = (char) AesHelper.tempB;

                // re-reverse
                AesHelper.reverseArray(workingKeys);

                // The block read at keys index i is written to chars 2i through 2i+3.
                encodedChars[AesHelper.tempA << 1] = tempChars[0];
                encodedChars[(AesHelper.tempA << 1) + 1] = tempChars[1];

                encodedChars[(AesHelper.tempA << 1) + 2] = tempChars[2];
                encodedChars[(AesHelper.tempA << 1) + 3] = tempChars[3];
            }

            // Only byteCount chars are kept; for example, two ints give four chars, and a
            // byteCount of 3 drops the last one.
            return new String(encodedChars, 0, byteCount);
        }
    }
}
