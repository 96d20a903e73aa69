/*
 * Tells the presenter's caller that an ad is ready, or that it failed with an SDK error code and
 * message.
 */
package app.ads.presenter;

import errors.SdkErrorCode;

public interface AdPresenterCallback {
    void onReady();

    void onError(SdkErrorCode errorCode, String message);
}
