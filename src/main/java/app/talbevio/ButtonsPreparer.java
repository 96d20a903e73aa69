/*
 * Starts asynchronous preparation of a button image. When that preparation ends by success, error
 * or cancel, it posts a ButtonReadyRunnable for the given scope to the main thread. prepareButton
 * first calls tryBeginPrepare without the handler lock as a quick exit, then checks again under
 * the handler's monitor before calling prepareAsync.
 */
package app.talbevio;

import app.util2.AppLog;
import app.util2.MainThreadHelper;
import app.cache.AssetCache;
import feedback.Feedback;
import app.news.NewsItem;

import java.util.List;

public class ButtonsPreparer {

    public AssetCache requestFactory;
    public String placement;
    public List<ButtonHandler> handlers;
    public TalbeVioType typeFactory;
    public NewsItem contextFactory;


    /**
     * Returns false only when the first check refuses. Otherwise it returns true, even if the
     * second check refuses and the callbacks only report a start and then a cancel.
     */
    public boolean prepareButton(ButtonHandler handler, ReadyScope scope, boolean force) {
        if (!handler.tryBeginPrepare(force)) {
            return false;
        }

        final Feedback callbackHolder = new Feedback() {
            @Override
            public void onError(Exception e) {
                AppLog.warn("TalbeVioButtonsPreparer", "Error button: '%s'", handler, e);
                // An error still posts a readiness check; ButtonReadyRunnable fires nothing unless
                // the image task reports done.
                postButtonReady(scope, handler);
            }

            @Override
            public void onStart() {
                AppLog.debug("TalbeVioButtonsPreparer", "Started button: '%s'", handler);
            }

            @Override
            public void onSuccess(Object o) {
                AppLog.debug("TalbeVioButtonsPreparer", "Finished button: '%s'", handler);
                postButtonReady(scope, handler);
            }

            @Override
            public void onCancel() {
                AppLog.debug("TalbeVioButtonsPreparer", "Canceled button: '%s'", handler);
                postButtonReady(scope, handler);
            }
        };

        // tryBeginPrepare takes this same reentrant monitor, so no other caller's check can run
        // between this second check and prepareAsync.
        synchronized (handler) {
            if (handler.tryBeginPrepare(force)) {
                ButtonImageCallback consumerImageFeedback =
                        new ButtonImageCallback(handler, callbackHolder);

                // Will begin or re-begin preparing button.
                handler.imageTask.prepareAsync(consumerImageFeedback, force);
                return true;
            }
        }

        // Preparing could not begin, so report a start followed by a cancel.
        callbackHolder.onStart();
        callbackHolder.onCancel();
        return true;
    }


    public void postButtonReady(ReadyScope scope, ButtonHandler handler) {

        // A null scope, as the strategy's canShow passes it, means nothing is posted and no ready
        // event fires.
        if (scope == null) {
            return;
        }

        MainThreadHelper.post(new ButtonReadyRunnable(scope, handler));

    }
}
