/*
 * Only a nested one-method callback, with no arguments and no result.
 */
package tasks;

/**
 * Completion hook of a background task: its Callback is told once the task has finished.
 */
public class TaskCompletion {
    public interface Callback {
        void complete();
    }
}
