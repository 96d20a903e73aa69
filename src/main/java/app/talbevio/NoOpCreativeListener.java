/*
 * Implements each of the seven ImageTaskListener callbacks as an empty method, so it can be
 * supplied wherever a listener is required without reacting to anything.
 */
package app.talbevio;

import news.ImageTaskListener;
import loader.ImageTask;

/** Listener that ignores all image task events. */
public class NoOpCreativeListener implements ImageTaskListener {

    /**
     * The ButtonsPreparer argument is accepted but not stored.
     */
    public NoOpCreativeListener(ButtonsPreparer buttonsPreparer) {}

    @Override
    public void onFailure(ImageTask task, Exception e) {
    }

    @Override
    public void onSuccess(ImageTask task, boolean cached) {
    }

    @Override
    public void onStart(ImageTask task) {
    }

    @Override
    public void onRetry(ImageTask task, int attempt, Exception e) {
    }

    @Override
    public void onCancel(ImageTask task) {
    }

    @Override
    public void onError(ImageTask task, Exception e) {
    }

    @Override
    public void onFinish(ImageTask task) {
    }
}
