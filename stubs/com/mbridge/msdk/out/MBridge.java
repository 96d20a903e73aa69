// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/** State shared by the stand-in's handlers: whether the SDK is initialized, and main-thread delivery. */
public final class MBridge {
    public static boolean initialized;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Why a load for these ids fails, or null when it loads. */
    public static String loadError(String placementId, String unitId) {
        if (!initialized) return "SDK not initialized";
        if (unitId == null || unitId.trim().isEmpty()) return "Invalid unit id";
        return null;
    }
}
