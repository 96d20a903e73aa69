/*
 * Receives lifecycle events of a displayed ad: shown, an event with an error code, completed,
 * closed and clicked.
 */
package app.ads.presenter;

import errors.AdErrorCode;

public interface AdViewCallback {
    void onAdShown();

    void onAdEvent(AdErrorCode errorCode, String message);

    void onAdCompleted();

    void onAdClosed();

    void onAdClicked();
}
