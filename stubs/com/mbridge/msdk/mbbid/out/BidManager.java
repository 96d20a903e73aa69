// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class BidManager {
    /** The buyer id a bid request carries for this app: here, the package name encoded. */
    public static String getBuyerUid(Context context) {
        return Base64.encodeToString(("mb:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
