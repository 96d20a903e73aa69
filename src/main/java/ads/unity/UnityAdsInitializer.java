/*
 * Starts the Unity Ads SDK once and then loads the placements that were queued while it was
 * starting. The static flags block a second start while one is running or finished. The listener
 * clears both queues on success or failure.
 */
package ads.unity;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import app.adapter.IbaState;

import ads.marker.LoggerProvider;

import app.ads2.AdPricingBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityAdsInitializer extends AdPricingBase {

    public static UnityAdsInitializer instance;

    public static volatile boolean initialized = false;
    public static volatile boolean initializing = false;

    public static List<InterstitialAdapter> pendingLoads;
    public static List<RewardedAdapter> pendingShows;

    public IbaState initState = IbaState.IBA_NOT_SET;
    public ConsentUpdater adsState = new ConsentUpdater();

    /**
     * Each construction replaces the shared static queues with new empty synchronized lists, so
     * anything queued before is lost.
     */
    public UnityAdsInitializer() {
        pendingLoads = Collections.synchronizedList(new ArrayList<>());
        pendingShows = Collections.synchronizedList(new ArrayList<>());
    }

    public static UnityAdsInitializer getInstance() {
        if(instance == null) {
            instance = new UnityAdsInitializer();
        }
        return instance;
    }

    /**
     * Consent setup runs on every call, even when the SDK has already started. After a failure
     * both flags are false again, so a later call retries UnityAds.initialize.
     */
    public synchronized void initialize(String gameId, Activity activity, boolean testMode) {
        UnityAdsInitializer adsInit = UnityAdsInitializer.getInstance();
        adsInit.adsState.setup(activity, testMode);

        if (initialized || initializing) {
            return;
        }

        initializing = true;
        UnityAds.initialize(activity.getApplicationContext(), gameId, initListener);
    }

    public final IUnityAdsInitializationListener initListener =
    new IUnityAdsInitializationListener() {
        // Flags are set before the queues are drained, so new callers see the SDK as ready. Each
        // queued interstitial and rewarded adapter then has its placement loaded, and both lists
        // are cleared.
        @Override public void onInitializationComplete()  {
            LoggerProvider.getLogger();
            initialized = true;
            initializing = false;

            for(InterstitialAdapter pendingLoad: pendingLoads) {
                UnityAds.load(pendingLoad.getPlacementData().getPlacement(), pendingLoad.getInitState());
            }
            pendingLoads.clear();

            for (RewardedAdapter pendingRetry: pendingShows) {
                UnityAds.load(pendingRetry.getPlacementData().getPlacement(), pendingRetry.getInitState());
            }
            pendingShows.clear();
        }
        // Queued adapters are dropped without being loaded, and resetting both flags lets the next
        // initialize call try again.
        @Override public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            LoggerProvider.getLogger();
            initialized = false;
            initializing = false;

            pendingLoads.clear();
            pendingShows.clear();
        }
    };

}
