// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.Map;

public final class Chartboost {
    private static boolean started;
    private static final Map<String, DataUseConsent> consents = new HashMap<>();

    public static boolean isSdkStarted() { return started; }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getPrivacyStandard(), consent);
    }

    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        return consents.get(privacyStandard);
    }

    /** Empty credentials fail the start; any others start the SDK. */
    public static void startWithAppId(Context context, final String appId, final String appSignature, final StartCallback callback) {
        // Checks only for blank credentials; Chartboost's own start verifies them with its servers
        // and can fail for other causes.
        post(() -> {
            if (appId == null || appId.trim().isEmpty() || appSignature == null || appSignature.trim().isEmpty()) {
                callback.onStartCompleted(new StartError(StartError.Code.INVALID_CREDENTIALS, new IllegalArgumentException("Invalid app id or signature")));
                return;
            }
            started = true;
            callback.onStartCompleted(null);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
