/*
 * Deferred banner step the controller posts to its executor: action 0 from update's resume path,
 * action 1 from scheduleLoad's second AdUnitState case.
 */
package ads.banner;

public final class BannerRefreshTask implements Runnable {

    // 0 reloads, any other value shows the placeholder
    public final int action;
    public final BannerAdController controller;

    public BannerRefreshTask(BannerAdController controller, int action) {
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
                // Rechecked at run time, since the container may stop displaying between posting
                // and running; if it has, nothing is shown.
                if (controller.containerState.isDisplaying()) {
                    controller.displayManager.showPlaceholder(controller.adServices, controller.adUnits, controller);
                }
                return;
        }
    }
}
