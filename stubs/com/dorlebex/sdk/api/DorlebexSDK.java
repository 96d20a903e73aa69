// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlebex.sdk.api.interfaces.SDKEventListener;
import com.dorlebex.sdk.api.ui_views.new_dorlebex_banner.DorlebexBannerView;

public final class DorlebexSDK {
    private static SDKEventListener sdkListener;
    private static boolean initialized;

    public static void setSDKListener(SDKEventListener listener) { sdkListener = listener; }
    public static boolean isInitialized() { return initialized; }

    /** Empty credentials fail; any others initialize. The SDK listener hears the result. */
    public static void initialize(Context context, final String publisherId, final String securityToken) {
        post(() -> {
            SDKEventListener listener = sdkListener;
            if (publisherId == null || publisherId.trim().isEmpty() || securityToken == null || securityToken.trim().isEmpty()) {
                if (listener != null) listener.onInitError("Invalid publisher id or security token");
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public static DorlebexBannerView getDorlebexBanner(Activity activity) {
        return new DorlebexBannerView(activity);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
