/*
 * Callbacks for an ad's error, shown, click, close and completion events.
 */
package ads.mediation;

public interface AdListener2 {

    void onError(String message);

    void onShown();

    void onClicked();

    void onClosed();

    void onCompleted();
}
