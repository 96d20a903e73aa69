/*
 * An AdAdapter that can be shown in an activity, reporting through an ActivityAdCallback.
 */
package app.adapter;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface ShowableAdapter extends AdAdapter {
    void show(Activity activity, ActivityAdCallback callback);
}
