/*
 * Listener that an ad provider calls on load, show, click, close, reward and impression, on load
 * and show errors, and with raw event maps.
 */
package app.ads.api;

import errors.AdErrorInfo;
import errors.ErrorReason;

import java.util.Map;

public interface AdCallback {
    void onAdLoaded();
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdRewarded();
    void onLoadError(AdErrorInfo error);
    void onShowError(ErrorReason reason);
    void onEvent(Map<String, Object> data);

    void onAdImpression();
}
