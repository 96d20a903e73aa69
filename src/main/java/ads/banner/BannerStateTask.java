/*
 * Deferred banner step the controller posts for storage event 0, after marking an ad displayed,
 * and from runStateChange; each action does nothing unless the container is displaying when it
 * runs.
 */
package ads.banner;

import java.util.HashMap;
import java.util.Objects;

import ad.type.AdType;
import app.adlisteners.AdEventListener;
import ads.marker.LoggerProvider;
import appstate.AppStateTracker;

public final class BannerStateTask implements Runnable {

    // 0 reloads, 1 shows the current adapter, any other value reloads with the timer test
    public final int action;
    public final BannerAdController controller;

    public BannerStateTask(BannerAdController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (!controller.containerState.isDisplaying()) {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                } else {
                    // Plain reload; the default branch below differs only in passing timerTest as
                    // true.
                    controller.scheduleLoad(false);
                }
                return;
            case 1: {
                AdType type = controller.adUnits.getType();
                // Display is skipped while AppStateTracker defers selection for this ad type.
                boolean suppressed = AppStateTracker.INSTANCE.shouldDeferSelection(type);
                if (controller.containerState.isDisplaying() && !suppressed) {
                    controller.displayManager.show(controller.currentAdapter, controller.adServices, controller.adUnits, controller);
                    // The listener, if any, hears onAdEvent with the adapter's network name and an
                    // empty map, and only after the ad was handed to the display manager.
                    AdEventListener listener = controller.listener;
                    if (listener != null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                        listener.onAdEvent(controller.adUnits, controller.currentAdapter.getNetworkName(), new HashMap<>());
                    }
                }
                return;
            }
            default:
                if (!controller.containerState.isDisplaying()) {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                } else {
                    controller.scheduleLoad(true);
                }
                return;
        }
    }
}
