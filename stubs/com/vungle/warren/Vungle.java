// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.vungle.warren.error.VungleException;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** Ads per placement: an initialized SDK and a placement id load; a loaded placement plays once. */
public final class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static boolean initialized;
    private static String appId;
    private static VungleSettings settings;
    private static Consent consent;
    private static String consentMessageVersion;
    private static Consent ccpaStatus;
    private static boolean userCoppa;
    static final Set<String> loadedPlacements = new HashSet<>();

    public static boolean isInitialized() { return initialized; }

    /**
     * Init contacts nothing here: any non-blank app id succeeds on the next main-looper turn,
     * unlike the SDK, which reaches its servers and can fail.
     */
    public static void init(final String appId, Context context, final InitCallback callback, VungleSettings settings) {
        Vungle.settings = settings;
        VungleContext.application = context.getApplicationContext();
        post(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                callback.onError(new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            Vungle.appId = appId;
            initialized = true;
            callback.onSuccess();
        });
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    public static Consent getConsentStatus() { return consent; }
    public static void updateCCPAStatus(Consent status) { ccpaStatus = status; }
    public static Consent getCCPAStatus() { return ccpaStatus; }
    public static void updateUserCoppaStatus(boolean isUserCoppa) { userCoppa = isUserCoppa; }

    /** The token a bid request carries for this app: here, the package name encoded. */
    public static String getAvailableBidTokens(Context context) {
        return Base64.encodeToString(("vungle:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, null, callback);
    }

    /**
     * Markup and config are ignored here, and every load after init with a non-blank placement id
     * succeeds, where the SDK fetches an ad and may find none.
     */
    public static void loadAd(final String placementId, String markup, AdConfig config, final LoadAdCallback callback) {
        post(() -> {
            VungleException error = loadError(placementId);
            if (error != null) {
                callback.onError(placementId, error);
            } else {
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) { return loadedPlacements.contains(placementId); }
    public static boolean canPlayAd(String placementId, String markup) { return canPlayAd(placementId); }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    /** Plays through: start, viewed, rewarded, end. */
    public static void playAd(final String placementId, String markup, AdConfig config, final PlayAdCallback callback) {
        // No screen opens here: every callback fires at once, always completed and rewarded,
        // unlike the SDK, which plays the ad full screen.
        final boolean available = loadedPlacements.remove(placementId);
        post(() -> {
            if (callback == null) return;
            if (!available) {
                callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
                return;
            }
            callback.creativeId(placementId + "-creative");
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    static VungleException loadError(String placementId) {
        if (!initialized) return new VungleException(VungleException.VUNGLE_NOT_INTIALIZED);
        if (placementId == null || placementId.trim().isEmpty()) return new VungleException(VungleException.PLACEMENT_NOT_FOUND);
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
