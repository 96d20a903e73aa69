/*
 * Capacity is fixed at construction and size starts at 0; nothing here changes either.
 */
package retry;

/**
 * Counts kept in an array, of which the first size entries are in use.
 */
public class RetryHelper {
    public long[] values;
    public int size;

    public RetryHelper(int capacity) {
        this.values = new long[capacity];
    }
}
