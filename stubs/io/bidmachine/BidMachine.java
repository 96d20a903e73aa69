// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.bidmachine.utils.BMError;

import java.nio.charset.StandardCharsets;

public final class BidMachine {
    private static boolean initialized;
    private static String sellerId;

    /** An empty seller id leaves the SDK uninitialized; the callback is called either way, as by the SDK. */
    public static void initialize(Context context, final String sellerId, final InitializationCallback callback) {
        // Nothing is contacted here: a non-blank seller id alone marks the SDK initialized on the
        // next main-looper turn.
        post(() -> {
            if (sellerId != null && !sellerId.trim().isEmpty()) {
                BidMachine.sellerId = sellerId;
                initialized = true;
            }
            if (callback != null) callback.onInitialized();
        });
    }

    public static boolean isInitialized() { return initialized; }

    /** The token a bid request carries for this app: here, the package name encoded. */
    public static String getBidToken(Context context) {
        return Base64.encodeToString(("bm:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Why a load from this bid payload fails, or null when it loads. */
    public static BMError loadError(String bidPayload) {
        if (!initialized) return new BMError(BMError.NOT_INITIALIZED, "BidMachine is not initialized");
        if (bidPayload == null || bidPayload.trim().isEmpty()) return new BMError(BMError.REQUEST, "Missing bid payload");
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
