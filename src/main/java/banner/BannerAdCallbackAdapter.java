/*
 * Adapts banner ad lifecycle events onto a UnifiedBannerAdCallback. Load, show and click events
 * are forwarded, errors are converted with IabUtils.mapError, and expand, close and video events
 * are dropped.
 */
package banner;

import androidx.annotation.NonNull;

import io.bidmachine.unified.UnifiedBannerAdCallback;
import io.bidmachine.utils.IabUtils;

import adview.AdRewardType;
import adview.AdBannerType;

import aderror.AdError2;

import browser.BrowserLauncher;
import browser.ClickCallback;

public class BannerAdCallbackAdapter implements AdRewardType {

    @NonNull
    private final UnifiedBannerAdCallback callback;

    public BannerAdCallbackAdapter(@NonNull UnifiedBannerAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(@NonNull AdBannerType ad) {
        callback.onAdLoaded(ad);
    }

    @Override
    public void onLoadFailed(@NonNull AdBannerType ad, @NonNull AdError2 error) {
        // Error code 6 is reported as an expired ad
        if (error.code == 6) {
            callback.onAdExpired();
        } else {
            // Every other code is mapped with IabUtils.mapError and reported as a load failure, so
            // the code 6 check has to come first.
            callback.onAdLoadFailed(IabUtils.mapError(error));
        }
    }

    @Override
    public void onShown(@NonNull AdBannerType ad) {
        callback.onAdShown();
    }

    @Override
    public void onShowFailed(@NonNull AdBannerType ad, @NonNull AdError2 error) {
        callback.onAdShowFailed(IabUtils.mapError(error));
    }

    /**
     * Expand, close and video events are not forwarded to the callback, so they have no effect.
     */
    @Override
    public void onExpand(@NonNull AdBannerType ad) {

    }

    @Override
    public void onClose(@NonNull AdBannerType ad) {
    }

    @Override
    public void onPlayVideo(@NonNull AdBannerType ad, @NonNull String link) {
    }

    @Override
    public void onOpenBrowser(
            @NonNull AdBannerType ad,
            @NonNull String url,
            @NonNull final ClickCallback iabClickCallback
    ) {
        // The click is reported before the browser opens. The ClickCallback is notified only from
        // the Runnable passed to BrowserLauncher.open, so when it runs depends on that launcher.
        callback.onAdClicked();
        BrowserLauncher.open(ad.getContext(), url, new Runnable() {
            @Override
            public void run() {
                iabClickCallback.onClicked();
            }
        });
    }

}
