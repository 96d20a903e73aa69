/*
 * Callbacks for a submitted task: start, a result, or an error, each with its context.
 */
package app.runtime;

public interface TaskCallback<T> {
    void onStart(TaskContext taskContext);

    void onComplete(T result, TaskContext taskContext);

    void onError(Throwable exception, TaskContext taskContext);
}
