/*
 * Deferred banner step posted by the controller: action 0 by show for the first load, action 1 by
 * scheduleLoad's fourth AdUnitState case.
 */
package ads.banner;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public final class BannerShowTask implements Runnable {

    // 0 reloads, any other value shows the offline ad or the placeholder
    public final int action;
    public final BannerAdController controller;

    public BannerShowTask(BannerAdController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                controller.scheduleLoad(false);
                return;
            default:
                if (controller.containerState.isDisplaying()) {
                    AdAdapter adapter = controller.currentAdapter;
                    // Adapters marked by "o7offline" in their ad unit id are shown themselves and
                    // the placeholder below is skipped; a null currentAdapter falls through to the
                    // placeholder.
                    if (adapter != null && adapter.getAdUnitId().contains("o7offline")) {
                        controller.displayManager.show(controller.currentAdapter, controller.adServices, controller.adUnits, controller);
                        return;
                    }
                }
                if (controller.containerState.isDisplaying()) {
                    controller.displayManager.showPlaceholder(controller.adServices, controller.adUnits, controller);
                }
                return;
        }
    }
}
