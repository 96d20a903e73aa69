// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Shared show flow of the stand-in's full-screen ads: shown, impression, the reward where one is
 * due, then dismissed; a second show fails.
 */
public final class FullScreenPresentation {
    private boolean shown;

    /**
     * Displays nothing: shown, impression, reward and dismissal all fire in one posted task,
     * whereas the SDK waits for the user to finish and close the ad.
     */
    public void show(Activity activity, final FullScreenContentCallback callback, final Runnable reward) {
        if (shown) {
            MobileAds.postToMain(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                }
            });
            return;
        }
        shown = true;
        MobileAds.postToMain(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Runs the load: an empty ad unit id fails as an invalid request, any other loads. */
    public static <T> void load(final String adUnitId, final AdLoadCallback<T> callback, final T ad) {
        MobileAds.postToMain(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(LoadAdError.invalidRequest(adUnitId));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
