/*
 * Receives ad lifecycle events; BaseInterstitial calls onClosed after dismissing.
 */
package app.news;

public interface AdEventListener {
    void onLoaded(boolean z);

    void onClosed();

    void onClicked();

    void onAdShowSuccess();

    void onLoadFailed();

    void onShowFailed();
}
