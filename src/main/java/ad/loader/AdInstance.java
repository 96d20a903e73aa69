package ad.loader;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import app.container.AdConfig2;
import app.container.AdSettings;

public interface AdInstance {

    /**
     * Loader type represents the type of the loader request to the adapter.
     */

    enum Type2 {
        common, hbLoader, hbRenderer, tailMediation
    }

    /**
     * State represents the current state of a loader
     * active - loader has not been called yet or trying to fetch an ad
     * loaded - loader has fetched the ad successfully
     * failed - loader has not been able to fetch the ad
     * timeout - adapter has not responded during the predefined interval
     * stopped - adapter was stopped completely and no result or bid was provided
     */

    enum State {
        active, loaded, failed, timeout, stopped,
    }

    /**
     * Tells callers which bidding or mediation role this instance plays, so they can branch on it
     * without casting.
     */
    Type2 getType();

    /**
     * Returns the final state of this load attempt; extras and other may be ignored by
     * implementations.
     */
    State load(AdConfig2 adConfig, AdSettings rtbConfig,
               Activity activity,
               int providerIndex,
               Map<String, Object> extras,
               AdInstance other);

    AdAdapter getAdapter();

    void destroy();

    /**
     * Called with the given scope for event notification; the base implementation does nothing.
     */
    void notifyEvent(@NotNull AdConfig2 adConfig, @NotNull AdSettings rtbConfig, Activity activity,
                     int providerIndex, @NotNull CoroutineScope scope);

    void unregister();
}
