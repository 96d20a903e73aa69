/*
 * Adapter contract used by AdCacheController, which casts stored adapters to this type to check
 * readiness, show into a NativeViewHolder and invalidate.
 */
package ads.mediation2;

import android.app.Activity;

import app.ads.api.NativeViewHolder;

import app.adapter.ActivityAdCallback;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface DisplayableAdapter extends AdAdapter {

    void show(Activity activity, ActivityAdCallback callback, NativeViewHolder nativeViewHolder);

    boolean isReady();

    void invalidate();
}
