/*
 * Runnable that the handler queues on the main thread: type 0 runs the handler's notifyNotReady,
 * and any other type passes the handler's Activity, which is null once collected, together with
 * retryLimit to WindowCutoutUtils.setDisplayCutoutMode.
 */
package ads.inventory;

import app.runtime.WindowCutoutUtils;

public final class DeferredAction implements Runnable {
    public final int type;
    public final ActivityAdHandler handler;

    public DeferredAction(ActivityAdHandler activityAdHandler, int i) {
        this.type = i;
        this.handler = activityAdHandler;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.handler.notifyNotReady();
                return;
            default:
                ActivityAdHandler handler = this.handler;
                WindowCutoutUtils.setDisplayCutoutMode(handler.activityRef.get(), handler.retryLimit);
                return;
        }
    }
}
