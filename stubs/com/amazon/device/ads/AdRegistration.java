// Stand-in for the Amazon APS / DTB SDK (com.amazon.android:aps-sdk, not served): only the members this app calls; the SDK classes that stand in the app's tree (DTBAdSize...) are not repeated here.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static boolean testMode;
    private static boolean logging;
    private static String[] mraidSupportedVersions = new String[0];
    private final String appKey;
    private final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (DtbCommonUtils.isNullOrEmpty(appKey)) {
            throw new IllegalArgumentException("Invalid app key");
        }
        instance = new AdRegistration(appKey, context);
        return instance;
    }

    public static boolean isInitialized() { return instance != null; }
    public static String getAppKey() { return instance == null ? null : instance.appKey; }
    public static void enableTesting(boolean enabled) { testMode = enabled; }
    public static boolean isTestMode() { return testMode; }
    public static void enableLogging(boolean enabled) { logging = enabled; }
    public static void setMRAIDSupportedVersions(String[] versions) { mraidSupportedVersions = versions; }
    public static String[] getMRAIDSupportedVersions() { return mraidSupportedVersions; }
}
