/*
 * Runs work on the main thread, later or in the background, submits callable tasks with a timeout
 * and callback, and cancels them all.
 */
package app.runtime;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CoroutineScope;

/**
 * Task manager.
 */
public interface TaskExecutor {

    void cancelAll();

    void runOnMainThread(Runnable runnable);

    void runLater(Runnable runnable);

    void runInBackground(Runnable runnable);

    CoroutineScope getStore();

    <T> void submit(Callable<T> callable, TaskCallback<T> callback, Long timeoutMillis, TaskContext context);

}
