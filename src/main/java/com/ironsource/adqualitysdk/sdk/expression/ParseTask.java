/*
 * Looks up an entry in the serializer's ExpiringStore in the background and reports the resulting
 * index on the main thread through OnParsed. The lookup key is a string decoded inline from two
 * fixed ints, using the same block routine as ConnectivityReceiver.decodeString. It is then
 * interned and mapped to an entry by EventSerializer.getEntry. The callback is final and is read
 * by OnParsed through this task.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

public final class ParseTask
extends TaskBase {
    public EventSerializer serializer;
    /**
     * Round-key table cloned on each decode. The decode reads its entries 0 to 17.
     */
    public static int[] emptyArray = new int[]{};
    public final EventSerializer.StatusCallback callback;

    public ParseTask(EventSerializer eventSerializer, EventSerializer.StatusCallback statusCallback) {
        this.serializer = eventSerializer;
        this.callback = statusCallback;
    }

    @Override
    public final void run() {
        ExpiringStore expiringStore = EventSerializer.getStore(this.serializer);
        EventSerializer eventSerializer = this.serializer;
        // Two ints make exactly one 64-bit block, so the loop below runs once and fills all four
        // characters of the output.
        int[] nArray = new int[]{803770326, -1094386268};
        int n = 1 - TextUtils.getTrimmedLength("");
        String string;
        // Decodes the lookup key with the shared block cipher state in AesHelper.
        Object object = AesHelper.LOCK;
        synchronized (object) {
            char[] cArray = new char[4];
            char[] cArray2 = new char[4];
            // Cloned so that the two reverseArray calls leave the static table in its original
            // order.
            int[] nArray2 = emptyArray.clone();
            AesHelper.tempA = 0;
            while (AesHelper.tempA < 2) {
                cArray[0] = (char)(nArray[AesHelper.tempA] >> 16);
                cArray[1] = (char)nArray[AesHelper.tempA];
                cArray[2] = (char)(nArray[AesHelper.tempA + 1] >> 16);
                cArray[3] = (char)nArray[AesHelper.tempA + 1];
                AesHelper.tempC = (cArray[0] << 16) + cArray[1];
                AesHelper.tempB = (cArray[2] << 16) + cArray[3];
                AesHelper.reverseArray(nArray2);
                for (int n2 = 0; n2 < 16; ++n2) {
                    AesHelper.tempC ^= nArray2[n2];
                    AesHelper.tempB ^= AesHelper.transformWord(AesHelper.tempC);
                    int n4 = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = n4;
                }
                // Undoes the swap made at the end of the sixteenth round, before the final XOR
                // with entries 16 and 17.
                int n6 = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = n6;
                AesHelper.tempB ^= nArray2[16];
                AesHelper.tempC ^= nArray2[17];
                cArray[0] = (char)(AesHelper.tempC >>> 16);
                cArray[1] = (char)AesHelper.tempC;
                cArray[2] = (char)(AesHelper.tempB >>> 16);
                cArray[3] = (char)AesHelper.tempB;
                AesHelper.reverseArray(nArray2);
                cArray2[AesHelper.tempA << 1] = cArray[0];
                cArray2[(AesHelper.tempA << 1) + 1] = cArray[1];
                cArray2[(AesHelper.tempA << 1) + 2] = cArray[2];
                cArray2[(AesHelper.tempA << 1) + 3] = cArray[3];
                AesHelper.tempA += 2;
            }
            // Keeps the first n of the four decoded characters.
            string = new String(cArray2, 0, n);
        }
        // The serializer supplies both the store and the entry. The index that findIndex returns
        // goes unchanged into OnParsed.
        int index = expiringStore.findIndex(EventSerializer.getEntry(eventSerializer, string.intern()));
        // The result is handed to the main thread, so the callback never runs on the background
        // thread.
        TaskRunner.runOnMainThread(new OnParsed(this, index));
    }
}
