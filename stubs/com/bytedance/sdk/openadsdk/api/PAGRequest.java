// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** A load request; answered on the main thread: needs an initialized SDK and a placement id. */
public abstract class PAGRequest {
    public static final int ERROR_NOT_INITIALIZED = 10000;
    public static final int ERROR_INVALID_PLACEMENT = 40006;

    /**
     * Local checks only: Pangle itself fetches the ad over the network and can fail for lack of
     * fill.
     */
    public static <Ad> void answer(final String placementId, final PAGLoadListener<Ad> listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(ERROR_NOT_INITIALIZED, "SDK not initialized");
            } else if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(ERROR_INVALID_PLACEMENT, "Invalid placement id");
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
