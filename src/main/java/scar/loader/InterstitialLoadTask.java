/*
 * Runnable that starts one interstitial ad load and, on its success callback, records the loader
 * in the factory's loadedAds under the request's placement id.
 */
package scar.loader;

import app.scar.ScarInterstitialAd;
import loading.AdLoadCallback;
import loading.AdLoadParams;

public class InterstitialLoadTask implements Runnable {

    public final ScarAdFactory factory;
    public final ScarInterstitialAd adLoader;
    public final AdLoadParams request;

    public InterstitialLoadTask(ScarAdFactory factory, ScarInterstitialAd adLoader, AdLoadParams request) {
        this.factory = factory;
        this.adLoader = adLoader;
        this.request = request;
    }

    @Override
    public void run() {
        adLoader.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // Nothing is recorded unless onAdLoaded is called.
                factory.loadedAds.put(request.placementId, adLoader);
            }
        });
    }
}
