/*
 * Callback pair through which an adapter reports exactly how its load ended, with the error on
 * failure.
 */
package app.adapter;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import errors.AdErrorInfo;

/**
 * Hears how one adapter load ended: the loader waiting on the adapter implements it.
 */
public interface AdDelegate {
    void onLoadFailed(AdAdapter adapter, AdErrorInfo result);

    void onLoadSucceeded(AdAdapter adapter);
}
