/*
 * Reports a finished HTTP exchange to a Listener as a success. It passes the response together
 * with a message made of a decoded prefix followed by the response's status code. A null response
 * is still passed to onSuccess, and its message ends in -1.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.KeyEvent;

public final class ResolveTask
extends TaskBase {
    public Listener listener;
    public HttpResponse response;
    public static int sequence;

    public ResolveTask(HttpResponse httpResponse, Listener listener) {
        this.response = httpResponse;
        this.listener = listener;
    }

    @Override
    public final void run() throws Exception {
        int n = sequence + 123;
        int n2 = n % 128;
        if (n % 2 != 0) {
            HttpResponse httpResponse = this.response;
            int n3;
            if (httpResponse != null) {
                n2 += 115;
                sequence = n2 % 128;
                n3 = httpResponse.getInfo().getStatusCode();
                if (n2 % 2 != 0) {
                    int n4 = 70 / 0;
                }
            } else {
                // With no response there is no status to read, so -1 is appended instead.
                n3 = -1;
            }
            Listener listener = this.listener;
            HttpResponse currentResponse = this.response;
            StringBuilder builder = new StringBuilder();
            int keyCode = KeyEvent.keyCodeFromString("");
            char[] cArray = "".toCharArray();
            String string;
            // Decodes an obfuscated message prefix.
            synchronized (CharShuffler.lock) {
                char[] cArray2 = CharShuffler.shuffleChars(8191447040519649968L, cArray, keyCode);
                CharShuffler.cursor = 4;
                while (CharShuffler.cursor < cArray2.length) {
                    CharShuffler.index = CharShuffler.cursor - 4;
                    int n5 = CharShuffler.cursor;
                    cArray2[n5] = (char)(cArray2[n5] ^ cArray2[n5 % 4] ^ 8191447040519649968L * (long)CharShuffler.index);
                    ++CharShuffler.cursor;
                }
                // Skips the four leading key characters.
                string = new String(cArray2, 4, cArray2.length - 4);
            }
            // The message is the interned prefix followed directly by the number. For example, a
            // response with status 200 gives the prefix and then "200".
            listener.onSuccess(currentResponse, builder.append(string.intern()).append(n3).toString());
            return;
        }
        throw null;
    }
}
