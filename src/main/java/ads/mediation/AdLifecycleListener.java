/*
 * Callbacks for load, start and prepare events, with an isActive query.
 */
package ads.mediation;

public interface AdLifecycleListener {

    void onLoaded(String message);

    void onStarted();

    boolean isActive();

    void onPrepared();
}
