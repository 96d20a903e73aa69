/*
 * Keeps a banner container filled and refreshed on a timer. show attaches the container and, once
 * the state holder reports DISPLAYING, starts scheduleLoad in the background. scheduleLoad reads
 * the current ad from the display strategy, acts on its AdUnitState and restarts the
 * PausableTimer, backing off between empty slots through retryMultiplier. Storage notifications
 * arrive in update, visibility changes in onAdVisibilityChanged, and hide or pause pass through
 * setDisplayState. The small task classes carry an action code and call back into this controller,
 * sharing its timer, currentAdapter, listener and containerState.
 */
package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import ad.type.AdType;
import ads.inventory.AdapterHandle;
import ads.inventory.DisplayStrategy;
import ads.inventory.DisplayStrategyProvider;
import ads.marker.LoggerProvider;
import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;
import ads.result.store.AdStorage;
import ads.reporting2.BannerProgressTracker;
import almemex.ExtendedAdsApi;
import app.ads.AppServices;
import app.adapter.AbstractAdAdapter;
import app.adlisteners.AdEventListener;
import app.display.DisplayStateHolder;
import app.event2.InventoryEvent;
import app.runtime.TaskExecutor;
import appstate.AppStateTracker;
import ads.display.DisplayContext;
import banners.BannerContainer;
import rtb.adapter.RtbBannerAdapter;
import sdk.AdSdkInfo;
import timer3.PausableTimer;
import timer3.TimerCallback;

public class BannerAdController extends AdapterHandle implements BannerListener2, TimerCallback, Observer {

    public static final int ZERO_INDEX = 0;
    /**
     * Used when no display strategy is available: scheduleLoad then retries after 3000 ms.
     */
    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3L);
    public final AdUnits adUnits;

    public final BannerContainer displayManager;

    public final DisplayStateHolder containerState;
    public PausableTimer timer;

    /**
     * Backoff factor for empty slots: the next delay is delayMillis times this, then it grows by
     * one up to maxRetryMultiplier. It returns to 1 when an ad is first displayed or storage
     * reports event ordinal 2.
     */
    public long retryMultiplier = 1L;
    /**
     * Cap on the factor; replaced by the strategy's maxRetries whenever that is positive,
     * otherwise the last cap, initially 3, stays.
     */
    public long maxRetryMultiplier = 3L;
    /**
     * Adapter of the last tracker scheduleLoad found; the show and state tasks render it, and a
     * HIDE reports completion for it.
     */
    public BannerAdAdapter currentAdapter;

    public BannerAdController(DisplayStrategyProvider adapterConfig, AdStorage adStorage, BannerLoadStrategy loadStrategy, TaskExecutor executor, BannerContainer displayManager, ExtendedAdsApi extendedAdsApi, AppServices appServices, AdSdkInfo adSdkInfo, AdUnits adUnits, DisplayStateHolder containerState) {
        super(adapterConfig, loadStrategy, executor, appServices, adSdkInfo);

        this.adUnits = adUnits;
        this.displayManager = displayManager;
        this.containerState = containerState;
        this.timer = new PausableTimer(this, "navidad-b-timer");
        // The controller hears of every result the storage adds or changes.
        ((Observable) adStorage).addObserver(this);
        extendedAdsApi.addLifecycleObserver(this);
    }

    @Override
    public void release() {
        displayManager.reattach();
    }

    @Override
    public void show(DisplayContext ctx, Activity activity, AdEventListener listener) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Replaced before the displaying check, so a repeated show while already displaying still
        // sends later events to the new listener.
        this.listener = listener;

        if (containerState.isDisplaying()) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        // Attached before the state transition; if SHOW does not lead to DISPLAYING, the method
        // returns with the container attached and no load started.
        displayManager.attachTo(activity, ctx.getContainer());
        ContainerDisplayStates nextState = containerState.transition(ContainerDisplayStates.SHOW);
        if (!ContainerDisplayStates.DISPLAYING.equals(nextState)) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }
        // The first load decision runs off the main thread; BannerShowTask action 0 calls
        // scheduleLoad(false).
        taskExecutor.runInBackground(new BannerShowTask(BannerAdController.this, 0));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void hide() {
        Objects.requireNonNull(LoggerProvider.getLogger());

        setDisplayState(ContainerDisplayStates.HIDE);

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public void pause() {
        if (displayManager != null) {
            displayManager.hideLabels();
        }
    }

    public void resume() {
        if (displayManager != null) {
            displayManager.showLabel();
        }
    }

    @Override
    public AdUnits getAdUnits2() {
        return adUnits;
    }

    @Override
    public void onAdVisibilityChanged(AdAdapter visible, boolean rtb) {
        super.onAdVisibilityChanged(visible, rtb);

        if (visible instanceof BannerAdAdapter) {

            DisplayStrategy slot = resolveDisplayStrategy();
            if (slot == null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                return;
            }

            AdUnitResult filled = slot.getAd();
            if (filled == null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                return;
            }

            BannerAdAdapter adapter = (BannerAdAdapter) filled.adapter;
            // The timer restarts with the display time still left only for an RTB banner that is
            // the one filling the slot, matched by its ad unit id against the visible adapter's
            // adapterName.
            if (adapter.getAdUnitId().equals(((AbstractAdAdapter) visible).adapterName) && adapter instanceof RtbBannerAdapter) {
                long timeToShow = timer.remainingMillis(((BannerProgressTracker) filled).getDisplayTime());
                timer.start(timeToShow, false);
            }
        }
    }

    public final void setDisplayState(ContainerDisplayStates displayState) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Before the state changes, an attached and displaying container holding a banner gets its
        // timer pushed near the end and a load scheduled, while containerState still reports the
        // old state.
        if (displayManager != null && displayManager.isAttached()) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (!containerState.isDisplaying()) {
                Objects.requireNonNull(LoggerProvider.getLogger());
            } else {
                DisplayStrategy slot = resolveDisplayStrategy();
                if (slot == null) {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                } else {
                    AdUnitResult tracker = slot.getAd();
                    if (tracker == null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    } else if (!(tracker.adapter instanceof BannerAdAdapter)) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    } else {
                        Objects.requireNonNull(LoggerProvider.getLogger());

                        // move the timer close to its end so the next banner loads
                        long timeout = (long) (((BannerProgressTracker) tracker).getEndingTime() * 0.975);
                        // Example: an ending time of 30000 ms gives 29250 ms elapsed, 750 ms
                        // before the end.
                        timer.setElapsed(timeout);

                        scheduleLoad(true);
                    }
                }
            }
        }

        containerState.transition(displayState);

        if (displayManager != null) {
            displayManager.hide(adServices, adUnits);

            // Only HIDE detaches the container; PAUSE leaves it attached.
            if (displayState == ContainerDisplayStates.HIDE) {
                displayManager.detach();
            }
            // The timer stop runs in the background as BannerTimerTask action 0.
            taskExecutor.runInBackground(new BannerTimerTask(this, 0));
        }

        AdType type = adUnits.getType();
        AppStateTracker.INSTANCE.shouldDeferSelection(type);
        Objects.requireNonNull(LoggerProvider.getLogger());

        // On HIDE the listener hears onAdCompleted with false for the current adapter, if both
        // exist, and is then dropped so later events are not sent to it.
        if (displayState == ContainerDisplayStates.HIDE) {
            if (currentAdapter != null && listener != null) {
                listener.onAdCompleted(adUnits, currentAdapter.getAdUnitId(), false);
            }
            listener = null;
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public void scheduleLoad(boolean timerTest) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // The strategy must be a BannerRetryConfig; a null result passes the cast and falls into
        // the 3-second retry.
        BannerRetryConfig retryConfig = (BannerRetryConfig) resolveDisplayStrategy();
        if (retryConfig == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            timer.start(DEFAULT_DELAY_MILLIS, true);
            return;
        }

        long baseDelay = retryConfig.delayMillis;
        long maxRetries = retryConfig.maxRetries;
        if (maxRetries > 0L) {
            maxRetryMultiplier = maxRetries;
        }

        BannerLoadStrategy lifelineComponent = (BannerLoadStrategy) adSink;
        BannerProgressTracker tracker = (BannerProgressTracker) retryConfig.getAd();

        // Empty slot: the lifeline is cleared, the sink is told there is no ad, and the timer
        // waits with backoff. Example with delayMillis 5000 and cap 3: 5000 ms, then 10000, then
        // 15000 and 15000 again.
        if (tracker == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            lifelineComponent.lifeline.set(null);
            // The storage tells its observers that nothing is ready, so the selector loads one.
            adSink.accept(null);
            timer.start(baseDelay * retryMultiplier, false);

            if (retryMultiplier < maxRetryMultiplier) {
                retryMultiplier += 1L;
            }
            return;
        }

        currentAdapter = (BannerAdAdapter) tracker.adapter;
        AdUnitState state = tracker.state;

        // With timerTest, a tracker that is not READY takes the timer's current elapsed time as
        // its start and becomes the lifeline before the switch below.
        if (timerTest && state != AdUnitState.READY) {
            long currentTime = timer.getElapsed();

            tracker.setStartTime(currentTime);
            lifelineComponent.lifeline.set(tracker);

            tracker.adapter.getAdUnitId();
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        // Switches on the ordinal, so the cases follow the declaration order of AdUnitState's
        // constants.
        switch (tracker.state.ordinal()) {
            // First constant: the backoff resets, the tracker restarts at time 0 as the lifeline,
            // is marked DISPLAYED, passed to the sink and reported, then shown on the main thread
            // while the timer runs its display time.
            case 0:
                Objects.requireNonNull(LoggerProvider.getLogger());
                retryMultiplier = 1L;

                tracker.setStartTime(0L);
                lifelineComponent.lifeline.set(tracker);
                tracker.adapter.getAdUnitId();
                Objects.requireNonNull(LoggerProvider.getLogger());

                // The entry is now on display: the storage hears of it and the impression is
                // reported.
                tracker.state = AdUnitState.DISPLAYED;
                adSink.accept(tracker);
                reportDisplayed(tracker);
                taskExecutor.runOnMainThread(new BannerStateTask(this, 1));
                timer.start(tracker.getDisplayTime(), true);
                break;
            // Second constant: the placeholder is shown on the main thread and the timer resumes
            // for what remains of the display time.
            case 1: {
                Objects.requireNonNull(LoggerProvider.getLogger());

                taskExecutor.runOnMainThread(new BannerRefreshTask(this, 1));
                long timeout = timer.remainingMillis(tracker.getDisplayTime());
                timer.start(timeout, false);
                break;
            }
            // Third constant: as the second, but the timer runs out the remaining ending time.
            case 2: {
                Objects.requireNonNull(LoggerProvider.getLogger());

                taskExecutor.runOnMainThread(new BannerTimerTask(this, 1));
                long timeout = timer.remainingMillis(tracker.getEndingTime());
                timer.start(timeout, false);
                break;
            }
            // Fourth constant: with timerTest, one retry without it follows, and that retry cannot
            // recurse since its timerTest is false; without timerTest, the offline ad or
            // placeholder is shown and the timer backs off as for an empty slot.
            case 3:
                Objects.requireNonNull(LoggerProvider.getLogger());

                if (timerTest) {
                    scheduleLoad(false);
                } else {
                    taskExecutor.runOnMainThread(new BannerShowTask(this, 1));
                    Objects.requireNonNull(LoggerProvider.getLogger());

                    timer.start(baseDelay * retryMultiplier, false);

                    if (retryMultiplier < maxRetryMultiplier) {
                        retryMultiplier += 1L;
                    }
                }
                break;
            default:
                break;
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void update(Observable observable, Object arg) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Only InventoryEvent arguments matter; other notifications and unlisted ordinals are
        // ignored.
        if (arg instanceof InventoryEvent) {
            switch (((InventoryEvent) arg).ordinal()) {
                // Ordinal 0: reload in the background, which BannerStateTask performs only while
                // the container is displaying.
                case 0:
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    taskExecutor.runInBackground(new BannerStateTask(this, 0));
                    break;
                // Ordinal 2: the backoff resets; a container not yet displaying tries RESUME and,
                // if that yields DISPLAYING, reloads in the background.
                case 2:
                    retryMultiplier = 1L;

                    Objects.requireNonNull(LoggerProvider.getLogger());

                    if (containerState.isDisplaying()) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    } else {
                        ContainerDisplayStates nextState = containerState.transition(ContainerDisplayStates.RESUME);
                        if (!ContainerDisplayStates.DISPLAYING.equals(nextState)) {
                            Objects.requireNonNull(LoggerProvider.getLogger());
                        } else {
                            taskExecutor.runInBackground(new BannerRefreshTask(this, 0));
                        }
                    }
                    break;
                // Ordinal 3 pauses the container, which stays attached.
                case 3:
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    setDisplayState(ContainerDisplayStates.PAUSE);
                    break;
                default:
                    break;
            }
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void runStateChange(boolean forceT) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        BannerStateTask sc = new BannerStateTask(this, 2);
        // forceT moves the timer-test reload to a background thread; otherwise it runs
        // synchronously on the caller's thread.
        if (forceT) {
            taskExecutor.runInBackground(sc);
        } else {
            sc.run();
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }
}
