/*
 * Receives ad lifecycle events, plus text messages for errors and warnings.
 */
package ads.callback;

public interface AdEventListener {

    void onClosed();

    void onShown();

    void onCompleted();

    void onDismissed();

    void onClicked();

    void onError(String message);

    void onWarning(String message);

}
