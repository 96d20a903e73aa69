/*
 * One static, unsynchronized counter; nothing here changes it.
 */
package tasks;

/**
 * Counts the background tasks started so far.
 */
public class TaskRunner {
    public static int count;
}
