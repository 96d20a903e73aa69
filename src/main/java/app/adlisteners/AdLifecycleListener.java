/*
 * Two callbacks that report whether an ad unit became ready or failed.
 */
package app.adlisteners;

import com.ixtenix.inventory.api.core.AdUnits;

public interface AdLifecycleListener {
    void onAdReady(AdUnits adUnits);

    void onAdFailed(AdUnits adUnits);
}
