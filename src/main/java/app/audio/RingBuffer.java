package app.audio;

import java.lang.reflect.Array;

/**
 * A ring buffer implementation.
 * @param <E> the type of elements to hold.
 */
public class RingBuffer<E> {

    public E[] items;
    public int head;
    public int count;

    /**
     * Capacity must be positive; the array is created reflectively so it has the real element
     * type.
     */
    public RingBuffer(Class<E> elemenTypeClass, int capacity) {
        if (capacity <= 0) {
            throw new IllegalStateException();
        }

        this.items = (E[]) Array.newInstance(elemenTypeClass, capacity);
    }

    /**
     * Removes and returns the oldest item (count is the read index, head the write index), or
     * null when the buffer is empty.
     */
    public E take() {
        if (count == head) {
            return null;
        }
        E item = items[count];
        items[count] = null;
        count = (count + 1) % items.length;
        return item;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        head = 0;
        count = 0;
    }
}
