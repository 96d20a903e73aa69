/*
 * Pairs a JSON payload with a string id and can write the pair into a new two-field JSONObject
 * whose field names come from decodeString. The one-argument constructor generates a random UUID
 * as the id, and the two-argument one takes an id from the caller. The static counters slot and
 * sequence are class-wide state that the accessors update on each call.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionInfo {
    public String id;
    public JSONObject json;
    public static int slot = 1;
    public static int sequence;

    public ConnectionInfo(JSONObject jSONObject) {
        // Each instance gets a new random UUID, so two objects built from the same JSON still have
        // different ids.
        String string = UUID.randomUUID().toString();
        this.json = jSONObject;
        this.id = string;
    }

    public ConnectionInfo(JSONObject jSONObject, String string) {
        this.json = jSONObject;
        this.id = string;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(ConnectionInfo.decodeString("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern(), (Object)this.json);
        jSONObject.put(ConnectionInfo.decodeString("", Color.alpha(0)).intern(), (Object)this.id);
        int n = slot + 79;
        sequence = n % 128;
        if (n % 2 == 0) return jSONObject;
        throw null;
    }

    public final String getId() {
        int n = slot + 69;
        sequence = n % 128;
        if (n % 2 == 0) {
            return this.id;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final JSONObject getJson() {
        int n = sequence + 69;
        slot = n % 128;
        if (n % 2 != 0) {
            return this.json;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    // Decodes an obfuscated string; the first four shuffled chars act as the key.
    public static String decodeString(String string, int n) {
        char[] cArray = string.toCharArray();
        Object object = CharShuffler.LOCK;
        // The lock is needed because cursor and index are static CharShuffler fields; two decodes
        // running at the same time would overwrite each other's loop position.
        synchronized (object) {
            char[] cArray2 = CharShuffler.shuffleChars(3713594330492483962L, cArray, n);
            CharShuffler.cursor = 4;
            while (true) {
                int n3 = CharShuffler.cursor;
                if (n3 >= cArray2.length) break;
                CharShuffler.index = n3 - 4;
                int n5 = CharShuffler.cursor;
                // Each character from position 4 onward is XORed with the key character at its
                // position modulo 4 and with the constant times its offset from 4. For example,
                // position 6 uses key character 2 and multiplier 2.
                cArray2[n5] = (char)(cArray2[n5] ^ cArray2[n5 % 4] ^ 3713594330492483962L * (long)CharShuffler.index);
                ++CharShuffler.cursor;
            }
            // The four leading key characters are dropped, so the result is four characters
            // shorter than the shuffled array.
            return new String(cArray2, 4, cArray2.length - 4);
        }
    }
}
