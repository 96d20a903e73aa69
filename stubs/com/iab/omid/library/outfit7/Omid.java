// Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: activation
// only records that it happened; no measurement is done.
package com.iab.omid.library.outfit7;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        // A fixed string, whereas the real SDK reports the version of its own build.
        return "1.4.0-standin";
    }
}
