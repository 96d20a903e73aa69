// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class SmaatoSdk {
    private static String publisherId;
    private static boolean coppa;
    private static Integer age;
    private static boolean lgpdConsentEnabled;
    private static Gender gender;

    /**
     * The application is ignored here; the Smaato SDK uses it to start its services.
     */
    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() { return publisherId; }
    public static void setCoppa(boolean value) { coppa = value; }
    public static void setAge(Integer value) { age = value; }
    public static void setLgpdConsentEnabled(boolean value) { lgpdConsentEnabled = value; }
    public static void setGender(Gender value) { gender = value; }

    /** Why a load for this ad space fails (the name of the SDK's error), or null when it loads. */
    public static String loadError(String adSpaceId) {
        if (publisherId == null || publisherId.trim().isEmpty() || "0".equals(publisherId)) return "INVALID_REQUEST";
        if (adSpaceId == null || adSpaceId.trim().isEmpty()) return "INVALID_REQUEST";
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
