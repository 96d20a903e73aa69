/*
 * Deferred banner step: action 0 is posted by setDisplayState, action 1 by scheduleLoad's third
 * AdUnitState case.
 */
package ads.banner;

public final class BannerTimerTask implements Runnable {

    // 0 stops the timer, any other value shows the placeholder
    public final int action;
    public final BannerAdController controller;

    public BannerTimerTask(BannerAdController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Stops off the caller's thread, after setDisplayState has already changed the
                // state.
                controller.timer.stop();
                return;
            default:
                // Placeholder only if the container is still displaying at run time.
                if (controller.containerState.isDisplaying()) {
                    controller.displayManager.showPlaceholder(controller.adServices, controller.adUnits, controller);
                }
                return;
        }
    }
}
