// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized;
    private static String gameId;
    private static final Set<String> loadedPlacements = new HashSet<>();

    public static boolean isInitialized() { return initialized; }

    /** An empty game id fails as an invalid argument; any other initializes. */
    public static void initialize(Context context, final String gameId, final IUnityAdsInitializationListener listener) {
        post(() -> {
            if (gameId == null || gameId.trim().isEmpty()) {
                if (listener != null) listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id");
                return;
            }
            UnityAds.gameId = gameId;
            initialized = true;
            if (listener != null) listener.onInitializationComplete();
        });
    }

    /**
     * No request is made in this stub, so an initialized SDK never reports NO_FILL or TIMEOUT for
     * a valid id.
     */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (placementId == null || placementId.trim().isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Invalid placement id");
            } else {
                loadedPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Shows a loaded placement once: start, then complete. */
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener listener) {
        // The activity and options are ignored and no ad plays here; Unity Ads would show the ad
        // and report SKIPPED when the user skips.
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized");
            } else if (!loadedPlacements.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
            } else {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
