/*
 * Callbacks from an adapter shown in an activity: visibility changes, readiness, and errors with a
 * message.
 */
package app.adapter;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface ActivityAdCallback {
    void onAdVisibilityChanged(AdAdapter adAdapter, boolean visible);
    void onAdReady(AdAdapter adAdapter);
    void onAdError(AdAdapter adAdapter, String errorMessage);
}
