/*
 * Writes an int state into a JSON object: the constructor stores it, and a() puts w1_2.a(h) under
 * the inherited key a.
 */
package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class a2_2 extends u1_2 {
    public int h;

    public a2_2(int i) {
        super("state");
        this.h = i;
    }

    @Override
    public void a(JSONObject jSONObject) {
        try {
            jSONObject.put(this.a, w1_2.a(this.h));
        } catch (JSONException e) {
            // The checked JSONException leaves a() without being wrapped or declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
