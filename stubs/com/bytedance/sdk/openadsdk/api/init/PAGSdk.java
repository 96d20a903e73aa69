// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();
        void fail(int code, String message);
    }

    private static boolean initSuccess;
    private static Context applicationContext;

    public static Context getApplicationContext() { return applicationContext; }

    public static boolean isInitSuccess() { return initSuccess; }

    /** An empty app id fails; any other initializes. */
    public static void init(Context context, final PAGConfig config, final PAGInitCallback callback) {
        // Only a blank app id fails here; Pangle's init also contacts its servers and can fail
        // otherwise.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
                if (callback != null) callback.fail(4000, "Invalid app id");
                return;
            }
            applicationContext = context.getApplicationContext();
            initSuccess = true;
            if (callback != null) callback.success();
        });
    }
}
