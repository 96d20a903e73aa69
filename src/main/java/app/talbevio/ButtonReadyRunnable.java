/*
 * Runs on the main thread after a button image task ends. It fires EventBus event -26 only when
 * the image task is done and the scope's context is still the manager's current one.
 */
package app.talbevio;

import app.util2.AppLog;
import promo.NewsContext;
import app.news.NewsManager;
import events.EventBus;

public class ButtonReadyRunnable implements Runnable {

    public final ReadyScope outer;
    public final ButtonHandler handler;

    public ButtonReadyRunnable(ReadyScope scope, ButtonHandler handler) {
        this.outer = scope;
        this.handler = handler;
    }

    @Override
    public void run() {
        NewsManager manager = outer.manager;
        NewsContext ctx = outer.context;
        final ButtonHandler finalHandler = handler;

        if (finalHandler.imageTask.done && manager.isCurrent(ctx)) {
            AppLog.trace("NewsManager",
                         "Manual-news button ready to show: " + finalHandler);
            boolean managerIsReady = manager.ready;
            // When the manager is not ready, the event still fires, but with null in place of the
            // handler.
            if (managerIsReady) {
                EventBus.getInstance()
                        .fireEvent(-26, finalHandler);
            } else {
                EventBus.getInstance().fireEvent(-26, null);
            }
        }
    }
}
