/*
 * Contract for placing an ad adapter's view into an activity's layout. Covers attaching and
 * detaching, showing, hiding and placeholders, with label visibility handled separately from the
 * ad itself, and with analytics services passed in per call.
 */
package ads.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.adapter.ActivityAdCallback;

import app.ads.AppServices;

public interface AdDisplay<T extends AdAdapter> {

    void show(T adapter, AppServices appServices, AdUnits adUnit, ActivityAdCallback callback);

    void hide(AppServices appServices, AdUnits adUnit);

    void detach();

    void attachTo(Activity activity, ViewGroup adHolder);

    void reattach();

    boolean isAttached();

    void hideLabels();

    void showLabel();

    void showPlaceholder(AppServices appServices, AdUnits adUnit, ActivityAdCallback callback);
}
