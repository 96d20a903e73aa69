/*
 * An ExecutorService decorator that forwards all work to a delegate and adds diagnostics. Each
 * execute and submit captures the caller's thread name and a fresh Exception as a stack snapshot.
 * It then wraps the task so that queue time is logged when the task starts, and any failure is
 * logged with that snapshot before being rethrown. Runnables are wrapped by wrapTask and Callables
 * by TimedCallable, while the shutdown, termination and status methods pass straight to the
 * delegate.
 */
package app.dispatch;

import app.util2.AppLog;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TrackingExecutorService extends AbstractExecutorService {
    public static final int DEFAULT_FLAGS = 0;

    public final ExecutorService delegate;

    public TrackingExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    /**
     * The Exception is never thrown. It only records the call site of execute or submit for later
     * logging.
     */
    public final Exception captureStackTrace() {
        return new Exception("Client stack trace");
    }

    public final Runnable wrapTask(Runnable task, Exception submitStack, String threadName) {
        // The timestamp is taken at wrap time, during execute or submit, so the logged delay
        // covers the time spent queued in the delegate.
        final long submittedAtMillis = System.currentTimeMillis();
        return () -> {
            AppLog.debug("O7ExecutorService", "Task %s spent %s ms in queue", task, System.currentTimeMillis() - submittedAtMillis);
            try {
                task.run();
            } catch (RuntimeException e) {
                if (AppLog.isLoggingEnabled()) {
                    AppLog.log(6, "O7ExecutorService", "Exception %s in task submitted from thread %s here:", new Object[]{threadName, submitStack, e});
                }
                throw e;
            }
        };
    }

    @Override
    public void execute(Runnable command) {
        final Exception stackTrace = captureStackTrace();
        final String threadName = Thread.currentThread().getName();
        delegate.execute(wrapTask(command, stackTrace, threadName));
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        final Exception submitStack = captureStackTrace();
        final String threadName = Thread.currentThread().getName();
        final long submittedAtMillis = System.currentTimeMillis();

        // Callables go through TimedCallable, whose catch also covers checked exceptions, unlike
        // the Runnable wrapper.
        return delegate.submit(new TimedCallable<>(submittedAtMillis, task, threadName, submitStack));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        final Exception submitStack = captureStackTrace();
        final String threadName = Thread.currentThread().getName();

        // The delegate's Future yields result once the wrapped runnable finishes normally.
        return delegate.submit(wrapTask(task, submitStack, threadName), result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        final Exception submitStack = captureStackTrace();
        final String threadName = Thread.currentThread().getName();

        return delegate.submit(wrapTask(task, submitStack, threadName));
    }
}
