/*
 * Wraps a Callable so that, when it runs, it logs how long it waited since submittedAtMillis, then
 * runs the task and returns its result. If the task throws, the exception is logged with the
 * submitting thread's name and a stack captured at submit time, then rethrown.
 */
package app.dispatch;

import app.util2.AppLog;

import java.util.concurrent.Callable;

public final class TimedCallable<T> implements Callable<T> {
    public final long submittedAtMillis;
    public final Callable<T> task;
    public final String threadName;
    public final Exception submitStack;

    public TimedCallable(long submittedAtMillis, Callable<T> task, String threadName, Exception submitStack) {
        this.submittedAtMillis = submittedAtMillis;
        this.task = task;
        this.threadName = threadName;
        this.submitStack = submitStack;
    }

    @Override
    public final T call() throws Exception {

        final long submittedAtMillis = this.submittedAtMillis;
        final Callable<T> task = this.task;
        final String threadName = this.threadName;
        final Exception submitStack = this.submitStack;

        try {
            final long currentMillis = System.currentTimeMillis();
            // This is a wall-clock difference: a task submitted at 1000 and started at 1250 logs
            // 250 ms. A clock change in between can make it negative.
            final long taskQueuedMillis = currentMillis - submittedAtMillis;
            AppLog.debug("O7ExecutorService", "Task %s spent %s ms in queue", task, taskQueuedMillis);

            return task.call();

        } catch (Exception e) {
            // The check avoids building the argument array when logging is off.
            if (AppLog.isLoggingEnabled()) {
                AppLog.log(6, "O7ExecutorService", "Exception %s in task submitted from thread %s here:", new Object[]{threadName, submitStack, e});
            }
            // Rethrowing the same exception makes the executor's Future fail with the task's own
            // exception rather than a wrapper added here.
            throw e;
        }
    }
}
