/*
 * Extends the ad adapter contract so an ad can be shown in a given Activity, with results reported
 * through an ActivityAdCallback.
 */
package app.ads.base;

import android.app.Activity;

import app.adapter.ActivityAdCallback;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface ActivityAdAdapter extends AdAdapter {

    void showAd(Activity activity, ActivityAdCallback network);

}
