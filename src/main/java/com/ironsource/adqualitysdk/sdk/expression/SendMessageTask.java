/*
 * Task that reports a successful response to the listener reached through the owner's forwarder.
 * The text it sends is built from two decoded strings, the status code and the message. decode is
 * the same slice, mix, rotate, reverse and offset routine, guarded by DecodeState2.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.io.UnsupportedEncodingException;

public final class SendMessageTask extends TaskBase {

    public int code;
    public EventCallback owner;
    public HttpResponse response;
    public String message;
    public static char[] DECODE_TABLE = {};

    public SendMessageTask(EventCallback ownerObject, HttpResponse quiverResponse, int statusCode, String content) {
        this.owner = ownerObject;
        this.response = quiverResponse;
        this.code = statusCode;
        this.message = content;
    }

    // Rebuilds a string from a slice of DECODE_TABLE: bit mixing, rotation, optional reversal and offset.
    public static String decode(boolean z, int[] iArr, String strValue) throws UnsupportedEncodingException {
        // Here strValue must not be null, because getBytes is called on it directly. Each of its
        // bytes flags one output char, so it needs at least iArr[1] bytes.
        byte[] bArr = strValue.getBytes("ISO-8859-1");
        String result;
        synchronized (DecodeState2.lock) {
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            int i4 = iArr[3];
            char[] cArr = new char[i2];
            System.arraycopy(DECODE_TABLE, i, cArr, 0, i2);
            if (bArr != null) {
                char[] cArr2 = new char[i2];
                // DecodeState2.index is shared static state, which is why every loop runs under
                // the lock.
                DecodeState2.index = 0;
                char c = 0;
                while (DecodeState2.index < i2) {
                    if (bArr[DecodeState2.index] == 1) {
                        cArr2[DecodeState2.index] = (char) (((cArr[DecodeState2.index] << 1) + 1) - c);
                    } else {
                        cArr2[DecodeState2.index] = (char) ((cArr[DecodeState2.index] << 1) - c);
                    }
                    c = cArr2[DecodeState2.index];
                    DecodeState2.index++;
                }
                cArr = cArr2;
            }
            // Rotates the slice left by iArr[3] positions before any reversal.
            if (i4 > 0) {
                char[] cArr3 = new char[i2];
                System.arraycopy(cArr, 0, cArr3, 0, i2);
                System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
                System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
            }
            if (z) {
                char[] cArr4 = new char[i2];
                DecodeState2.index = 0;
                while (DecodeState2.index < i2) {
                    cArr4[DecodeState2.index] = cArr[(i2 - DecodeState2.index) - 1];
                    DecodeState2.index++;
                }
                cArr = cArr4;
            }
            // The offset in iArr[2] is subtracted from every char only when it is positive.
            if (i3 > 0) {
                DecodeState2.index = 0;
                while (DecodeState2.index < i2) {
                    cArr[DecodeState2.index] = (char) (cArr[DecodeState2.index] - iArr[2]);
                    DecodeState2.index++;
                }
            }
            result = new String(cArr);
        }
        return result;
    }

    @Override
    public final void run() throws UnsupportedEncodingException {
        // The text is built in this order: first decoded string, status code, second decoded
        // string, then the message.
        this.owner.forwarder.sender.onSuccess(this.response, new StringBuilder().append(decode(true, new int["".length()], "").intern()).append(this.code).append(decode(true, new int["".length()], "").intern()).append(this.message).toString());
    }
}
