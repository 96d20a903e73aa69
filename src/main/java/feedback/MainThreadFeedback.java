/*
 * Decorates another Feedback so that each callback is posted as a Runnable to a Handler captured
 * at construction. The delegate then runs on that Handler's looper thread, asynchronously and in
 * posting order, whatever thread reported the step. The reporting thread returns before the
 * delegate runs.
 */
package feedback;

import android.os.Handler;

import app.checks.Preconditions;

/**
 * A feedback decorator that forwards each callback through a Handler of the thread that created it.
 * @param <V> the type of the result value.
 */
public class MainThreadFeedback<V> implements Feedback<V> {

    public final Feedback<V> callback;
    public final Handler handler;

    public MainThreadFeedback(Feedback<V> callback) {
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one, or it throws.
        Handler handler = new Handler();
        Preconditions.checkNotNull(callback, "feedback must not be null");
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onSuccess(final V value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    @Override
    public void onCancel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onError(final Exception error) {
        handler.post(new Runnable() {
            @Override

            public void run() {
                callback.onError(error);
            }
        });
    }

    @Override
    public void onStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }
}
