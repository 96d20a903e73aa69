/*
 * Builds a batch event on EventReporter's handler thread. run collects device info, passing
 * withInfo as the SDK flag and leaving out the touch event. It then stores the event array under a
 * decoded key and submits a SendCallback that delivers the object to the listener. decodeName
 * produces keys and log messages from slices of dataTable, keeping its working values in static
 * ScratchState fields under their lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SendTask extends Task2 {
    public static byte[] dataTable = {};
    public EventReporter reporter;
    public boolean withInfo;
    public JSONArray events;
    public EventReporter.EventListener listener;
    public SendCallback sendCallback;

    public SendTask(EventReporter reporter, boolean sendDevInfo, JSONArray offlineClicks, EventReporter.EventListener listener) {
        this.reporter = reporter;
        this.withInfo = sendDevInfo;
        this.events = offlineClicks;
        this.listener = listener;
    }

    public SendTask(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    // Decodes a string from the data table by chained xor of its bytes
    public static String decodeName(byte xorKey, short salt, int offset, int len, int checksum) {
        synchronized (ScratchState.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // The stored length is offset by -57: with -58, len becomes -1, and the real length is
            // then read from the table byte just before the slice.
            len += 57;
            boolean compareResult = len == -1;
            if (compareResult) {
                len = (byte) (dataTable[offset - 1108901775] + 57);
            }
            if (len > 0) {
                // The slice is read backwards, from its last byte toward offset; the large
                // constant is subtracted from every offset to give the real table position.
                ScratchState.scratchIndex = offset + len - 2 - 1108901775 + (compareResult ? 1 : 0);
                ScratchState.scratchByte = xorKey;
                // The first character comes from checksum alone. Each later character is the
                // previous one plus the salted table byte XORed with xorKey, so every character
                // depends on all earlier ones.
                ScratchState.scratchCharA = (char) (checksum + 686804637);
                stringBuilder.append(ScratchState.scratchCharA);
                ScratchState.scratchCharB = ScratchState.scratchCharA;
                ScratchState.scratchInt = 1;
                while (ScratchState.scratchInt < len) {
                    byte firstDataInput = dataTable[ScratchState.scratchIndex--];
                    ScratchState.scratchCharA = (char) (ScratchState.scratchCharB
                            + ((byte) (firstDataInput + salt) ^ ScratchState.scratchByte));
                    stringBuilder.append(ScratchState.scratchCharA);
                    ScratchState.scratchCharB = ScratchState.scratchCharA;
                    ScratchState.scratchInt++;
                }
            }
            return stringBuilder.toString();
        }
    }

    @Override
    public final void run() throws Exception {
        // The boolean arguments pass withInfo as the SDK flag and false for the touch event and
        // cache-only options.
        JSONObject inStatJsonSafe = this.reporter.collectDeviceInfo(null, this.withInfo, false, false);
        try {
            String name1 = decodeName((byte) 96, (short) 41, 1108901775, -58, -686804536).intern();
            inStatJsonSafe.put(name1, this.events);
        } catch (JSONException inStatJsonSafe_err) {
            String name0 = decodeName((byte) 59, (short) 50, 1108901781, -58, -686804572).intern();
            String message = decodeName((byte) 16, (short) 112, 1108901804, -58, -686804568).intern();
            AdQualityLogger.logThrowableNotice(name0, message, inStatJsonSafe_err);
        }
        // The listener is called through SendCallback.run rather than directly from this method.
        CallResults.submit(new SendCallback(this, inStatJsonSafe));
    }
}
