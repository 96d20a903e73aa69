// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class BidderTokenProvider {
    /** The token a bid request carries for this app: here, the package name encoded. */
    public static String getBidderToken(Context context) {
        // This stub builds the token only from the package name, unlike the SDK, which generates
        // its own token.
        return Base64.encodeToString(("an:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
