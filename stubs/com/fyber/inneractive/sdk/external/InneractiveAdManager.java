// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {
    private static boolean initialized;
    private static String appId;
    private static Boolean gdprConsent;
    private static Boolean lgpdConsent;
    private static String usPrivacyString;
    private static InneractiveUserConfig userParams;
    private static boolean audienceIsAChild;
    private static boolean audienceAppliesToCoppa;

    /** An empty app id fails as invalid; any other initializes. */
    public static void initialize(Context context, final String appId, final OnFyberMarketplaceInitializedListener listener) {
        post(() -> {
            // Only an empty app id fails here, with no network call, unlike the Fyber SDK, which
            // can also report other failures.
            if (appId == null || appId.trim().isEmpty()) {
                if (listener != null) listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
                return;
            }
            InneractiveAdManager.appId = appId;
            initialized = true;
            if (listener != null) listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
        });
    }

    public static boolean wasInitialized() { return initialized; }
    /**
     * These privacy values are only stored; no request in this stub reads them.
     */
    public static void setGdprConsent(boolean consent) { gdprConsent = consent; }
    public static void setLgpdConsent(boolean consent) { lgpdConsent = consent; }
    public static void setUSPrivacyString(String value) { usPrivacyString = value; }
    public static String getUSPrivacyString() { return usPrivacyString; }
    public static void setUserParams(InneractiveUserConfig config) { userParams = config; }
    public static InneractiveUserConfig getUserParams() { return userParams; }
    public static void currentAudienceIsAChild() { audienceIsAChild = true; }
    public static void currentAudienceAppliesToCoppa() { audienceAppliesToCoppa = true; }
    public static boolean isCurrentUserAChild() { return audienceIsAChild || audienceAppliesToCoppa; }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
