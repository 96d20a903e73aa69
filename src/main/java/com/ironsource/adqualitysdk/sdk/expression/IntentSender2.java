/*
 * Sends a JSON payload as an intent extra through the shared BroadcastDispatcher. sendBroadcast
 * wraps the object's text in an intent for the given action, gets the singleton for the context
 * and dispatches the intent there; static counters are advanced around the work.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

public final class IntentSender2 {
    public static int lastIndex;
    public static int index;

    static {
        index = 1;
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        int i = lastIndex + 41;
        index = i % 128;
        if ((i % 2 == 0 ? 68 : 99) != 99) {
            throw null;
        }
    }

    /**
     * Sends the JSON data as an intent through the dispatcher.
     *
     * @param context
     * @param action
     * @param arrayOfObjects
     */
    public static void sendBroadcast(Context context, String action, JSONObject stack, Object... arrayOfObjects) {

        // The JSON is stored as its string form under IntentExtras.DATA, so receivers parse it
        // back; a null stack throws here.
        final Intent intent = new Intent(action).putExtra(IntentExtras.DATA, stack.toString());

        // getInstance creates the dispatcher on first use from the application context.
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(context);
        boolean postableIntent = dispatcher.dispatchIntent(intent);

        int i = index + 45;
        lastIndex = i % 128;
        int i2 = i % 2;
    }
}
