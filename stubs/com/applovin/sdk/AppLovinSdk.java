// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();
    private final String sdkKey;
    private final AppLovinAdService adService = new AppLovinAdService();
    private boolean initialized;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        // Initialization finishes at once here, while AppLovin's SDK fetches its configuration
        // from its servers before reporting.
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }

    public boolean isInitialized() { return initialized; }
    public String getSdkKey() { return sdkKey; }
    public AppLovinAdService getAdService() { return adService; }
}
