/*
 * Runs a single MREC ad slot. It attaches an AdDisplay to the activity's container view, tracks
 * the slot with a DisplayStateHolder, and moves the current AdUnitResult through its states. show
 * moves the holder with SHOW and queues showAd only when that transition yields DISPLAYING. showAd
 * hands the adapter to a ShowAdTask on the main thread and writes the result back to the sink.
 * expire hides the slot and retires its result. Storage notifications come in through update,
 * which can queue a ContainerTask to complete an ENDING result.
 */
package ads.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;

import ads.inventory.AdSink;
import ads.inventory.AdapterHandle;
import ads.inventory.DisplayStrategyProvider;
import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import ads.navidad.events.AdErrorEvent;
import ads.navidad.events.AdLifecycleEvent;
import ads.result.store.AdStorage;
import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;
import ads.view.AdDisplay;
import almemex.AdUnitConfig;
import almemex.ExtendedAdsApi;
import app.ads.AppServices;
import app.adlisteners.AdEventListener;
import app.display.DisplayStateHolder;
import app.event2.InventoryEvent;
import app.runtime.TaskExecutor;
import ads.display.DisplayContext;
import sdk.AdSdkInfo;

public class MrecContainer extends AdapterHandle implements AdDisplayController, Observer {

    public final AdDisplay<MrecAdAdapter> adapterHolder;
    public final DisplayStateHolder displayStates;
    public final AdUnits adUnits;

    public MrecContainer(DisplayStrategyProvider strategyProvider, AdSink adSink, TaskExecutor taskExecutor, AdStorage adStorage, AppServices appServices, AdSdkInfo sdkInfo, AdDisplay<MrecAdAdapter> adapterHolder, DisplayStateHolder displayStates, ExtendedAdsApi adsApi, AdUnits adUnits) {
        super(strategyProvider, adSink, taskExecutor, appServices, sdkInfo);
        this.adapterHolder = adapterHolder;
        this.displayStates = displayStates;
        this.adUnits = adUnits;
        // The container hears of every result the storage adds or changes.
        ((Observable) adStorage).addObserver(this);
        adsApi.addLifecycleObserver(this);
    }

    @Override
    public void close() {
        // Closing always expires the slot with reporting turned on.
        MrecContainer.this.expire(true);
    }

    @Override
    public void show(Activity activity, DisplayContext displayContext, AdEventListener eventListener) {
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(this.adUnits);
        Objects.requireNonNull(logger);
        // Pending tasks are cancelled and the listener is replaced before the already-displaying
        // check. So even a show that is turned away drops queued work and keeps the new listener.
        this.taskExecutor.cancelAll();
        this.listener = eventListener;

        if(this.displayStates.isDisplaying()) {
            logger = LoggerProvider.getLogger();
            Objects.toString(this.adUnits);
            Objects.requireNonNull(logger);
            return;
        }

        // The display context's container must be a ViewGroup, or this cast throws.
        this.adapterHolder.attachTo(activity, (((ViewGroup)displayContext.getContainer())));

        if(this.displayStates.transition(ContainerDisplayStates.SHOW) != ContainerDisplayStates.DISPLAYING) {
            logger = LoggerProvider.getLogger();
            Objects.toString(this.adUnits);
            Objects.requireNonNull(logger);
            return;
        }

        // showAd runs later on the executor rather than inline, once the holder has reported
        // DISPLAYING.
        this.taskExecutor.runLater(this::showAd);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdReady(AdAdapter adapter) {
        // Once the base class has handled the ready adapter, the current result is marked ENDING
        // and pushed to the sink. ENDING is the state a code-0 ContainerTask waits for before it
        // completes and shows the result.
        super.onAdReady(adapter);
        Objects.requireNonNull(LoggerProvider.getLogger());
        AdUnitResult result = this.fetchAd(false);
        if(result == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }
        result.state = AdUnitState.ENDING;
        this.adSink.accept(result);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public AdUnits getAdUnits2() {
        return this.adUnits;
    }

    /**
     * The holder always moves to HIDE. A missing result, or one still READY, stops the method
     * there. Any other result becomes EXPIRED and its adapter is released. An error event is
     * tracked when report is true, the holder is hidden and detached, and the listener is cleared.
     */
    public void expire(boolean report) {

        Objects.requireNonNull(LoggerProvider.getLogger());
        this.displayStates.transition(ContainerDisplayStates.HIDE);
        AdUnitResult result = this.fetchAd(false);

        if(result == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        if(result.state == AdUnitState.READY) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        result.state = AdUnitState.EXPIRED;
        result.adapter.release();
        if(report) {
            AdAdapter adapter = result.adapter;
            AdUnitConfig config = adapter.getListener();

            // The duration argument is milliseconds since the ad was shown. For example, shown at
            // 10,000 and expired at 25,000 gives 15,000.
            this.adServices.analyticsService.track(new AdErrorEvent(config.adUnits, adapter.getNetworkName(), Long.valueOf(config.getTimestamp()), config.triggerType, config.placement, config.requestId, Long.valueOf(System.currentTimeMillis() - config.getShownTime()), AdSdkInfo.current(), null));
        }

        AdDisplay<MrecAdAdapter> holder = this.adapterHolder;
        if(holder != null) {
            holder.hide(adServices, adUnits);
            this.adapterHolder.detach();
        }

        this.listener = null;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    /**
     * With no result, it queues a not-ready notice on the main thread and moves the holder to
     * HIDE. A READY result has its display reported, a lifecycle event tracked and its state set
     * to DISPLAYED. A result in any other state keeps that state. In every case the adapter goes
     * to a ShowAdTask, whose flag is true only for a READY result.
     */
    public final void showAd() {

        Objects.requireNonNull(LoggerProvider.getLogger());

        boolean replay = false;
        AdUnitResult result = this.fetchAd(false);
        if(result == null) {
            this.taskExecutor.runOnMainThread(new ContainerTask(this, 1));
            Objects.requireNonNull(LoggerProvider.getLogger());
            this.displayStates.transition(ContainerDisplayStates.HIDE);
            return;
        }

        AdUnitState state = result.state;
        if(state == AdUnitState.READY) {
            replay = true;
        }

        if(replay) {
            this.reportDisplayed(result);
            this.adServices.analyticsService.track(new AdLifecycleEvent(this.adUnits));
            state = AdUnitState.DISPLAYED;
        }

        MrecAdAdapter adapter = (MrecAdAdapter)result.adapter;
        ShowAdTask showAdTask = new ShowAdTask(this, adapter, replay);
        this.taskExecutor.runOnMainThread(showAdTask);

        // The state is written back after the task is queued. The sink then sees DISPLAYED for a
        // READY result and the unchanged state for any other.
        result.state = state;
        this.adSink.accept(result);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    /**
     * Only InventoryEvent arguments count, picked by ordinal. Ordinal 0 queues a code-0
     * ContainerTask. Ordinal 2 queues showAd when the holder is not already displaying and RESUME
     * yields DISPLAYING. Ordinal 3 pauses the holder and hides the view. Other ordinals and other
     * argument types change nothing.
     */
    @Override
    public void update(Observable o, Object arg) {

        Objects.requireNonNull(LoggerProvider.getLogger());

        if(arg instanceof InventoryEvent) {
            int ordinal = ((InventoryEvent)arg).ordinal();

            if(ordinal != 0) {
                if(ordinal != 2) {
                    if(ordinal == 3) {
                        Logger logger = LoggerProvider.getLogger();
                        Objects.toString(this.adUnits);
                        Objects.requireNonNull(logger);
                        Objects.requireNonNull(LoggerProvider.getLogger());
                        this.displayStates.transition(ContainerDisplayStates.PAUSE);
                        // Only the view is hidden on the main thread. Unlike expire, the holder
                        // stays attached and the result keeps its state, so a later RESUME can
                        // show it again.
                        this.taskExecutor.runOnMainThread(() -> this.adapterHolder.hide(this.adServices, this.adUnits));
                        Objects.requireNonNull(LoggerProvider.getLogger());

                    }
                }
                else {

                    Objects.requireNonNull(LoggerProvider.getLogger());

                    if(this.displayStates.isDisplaying()) {
                        Logger logger = LoggerProvider.getLogger();
                        Objects.toString(this.adUnits);
                        Objects.requireNonNull(logger);
                    }
                    else if(this.displayStates.transition(ContainerDisplayStates.RESUME) != ContainerDisplayStates.DISPLAYING) {
                        Logger logger = LoggerProvider.getLogger();
                        Objects.toString(this.adUnits);
                        Objects.requireNonNull(logger);
                    }
                    else {
                        this.taskExecutor.runLater(this::showAd);
                    }
                }
            }
            else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                taskExecutor.runLater(new ContainerTask(this, 0));
            }
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }
}
