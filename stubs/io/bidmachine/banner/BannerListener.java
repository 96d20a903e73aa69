// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public interface BannerListener {
    void onAdLoaded(BannerView view);
    void onAdLoadFailed(BannerView view, BMError error);
    void onAdImpression(BannerView view);
    void onAdClicked(BannerView view);
    void onAdExpired(BannerView view);
}
