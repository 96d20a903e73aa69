// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Serves one ad per request on the main thread; an empty zone id is an invalid zone. */
public final class AppLovinAdService {
    private static long nextId = 1;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        serve(size, null, listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        serve(AppLovinAdSize.INTERSTITIAL, zoneId, listener);
    }

    static void serve(final AppLovinAdSize size, final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId != null && zoneId.trim().isEmpty()) {
                listener.failedToReceiveAd(AppLovinErrorCodes.INVALID_ZONE);
                return;
            }
            // Every request with a non-blank zone fills here, while AppLovin's service loads over
            // the network and can report no fill.
            final long id = nextId++;
            listener.adReceived(new AppLovinAd() {
                @Override public AppLovinAdSize getSize() { return size; }
                @Override public String getZoneId() { return zoneId; }
                @Override public long getAdIdNumber() { return id; }
            });
        });
    }
}
