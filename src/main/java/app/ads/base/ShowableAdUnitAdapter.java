/*
 * Ties one ad unit to the inherited AdapterHandle machinery and shows its ad. showAd posts a
 * lifecycle event for the unit and stores the listener. When no ad handle is available it queues a
 * callback task. Otherwise it queues a show task on the handle's adapter, marks the handle
 * displayed and saves it.
 */
package app.ads.base;

import android.app.Activity;

import app.adlisteners.AdEventListener;
import app.ads.AppServices;
import app.runtime.TaskExecutor;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import ads.navidad.events.AdLifecycleEvent;

import adhandles.AdHandle;
import adhandles.AdHandleState;

import adsdk.AdSdkInfo;

import adunit.AdPolicy;
import adunit.AdapterFactory;
import adunit.AdapterHandle;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Objects;

import org.slf4j.Logger;

import task.dispatch.CallbackRunnable;

public class ShowableAdUnitAdapter extends AdapterHandle implements AdShowable {
    public final AdUnits adUnits;

    public ShowableAdUnitAdapter(AdapterFactory factory, AdPolicy policy, TaskExecutor executor, AppServices services, AdSdkInfo sdkInfo, AdUnits adUnits) {
        super(factory, policy, executor, services, sdkInfo);
        this.adUnits = adUnits;
    }

    @Override
    public void showAd(Activity activity, AdEventListener listener) {
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(adUnits);
        Objects.requireNonNull(logger);
        adUnitContext.eventBus.post(new AdLifecycleEvent(adUnits));
        // The listener is stored in the inherited field before either task is queued, and each
        // showAd call overwrites it.
        adEventListener = listener;
        AdHandle currentAdHandle = getAdHandle(true);
        if (currentAdHandle == null) {
            taskExecutor.execute(new CallbackRunnable(this, 12));
            Objects.requireNonNull(LoggerProvider.getLogger());
        } else {
            // The handle's adapter has to be an ActivityAdAdapter, or this cast throws
            // ClassCastException.
            ActivityAdAdapter showable = (ActivityAdAdapter) currentAdHandle.adAdapter;
            androidx.emoji2.text.f_2 showTask = new androidx.emoji2.text.f_2(this, showable, activity, 14);
            taskExecutor.execute(showTask);
            // The state becomes DISPLAYED and is saved right after the task is handed to the
            // executor, without waiting for the task to run.
            currentAdHandle.state = AdHandleState.DISPLAYED;
            getAdHandleStore().save(currentAdHandle);
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public AdUnits getAdUnits() {
        return adUnits;
    }
}
