/*
 * Rewarded counterpart of InterstitialLoadTask: starts one rewarded load and, when onAdLoaded is
 * called, stores the loader in loadedAds keyed by placement id.
 */
package scar.loader;

import app.scar.ScarRewardedAd;
import loading.AdLoadCallback;
import loading.AdLoadParams;

public class RewardedLoadTask implements Runnable {

    public final ScarAdFactory factory;
    public final ScarRewardedAd adLoader;
    public final AdLoadParams request;

    public RewardedLoadTask(ScarAdFactory factory, ScarRewardedAd adLoader, AdLoadParams request) {
        this.factory = factory;
        this.adLoader = adLoader;
        this.request = request;
    }

    @Override
    public void run() {
        adLoader.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // The anonymous callback reaches factory, adLoader and request through this task's
                // final fields.
                factory.loadedAds.put(request.placementId, adLoader);
            }
        });
    }
}
