// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target;

import android.os.Handler;
import android.os.Looper;

/** Answers a load for a slot on the main thread: a slot id of 0 or less gets no ad. */
public final class SlotLoader {
    public interface Result {
        void loaded();
        void noAd(String reason);
    }

    public static void load(final int slotId, final Result result) {
        post(() -> {
            // This stub makes no ad request: the sign of the slot id alone decides the result, so
            // 7 loads and 0 or -3 gets no ad. myTarget asks its servers.
            if (slotId <= 0) {
                result.noAd("No ad for slot " + slotId);
            } else {
                result.loaded();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
