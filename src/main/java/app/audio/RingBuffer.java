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
}
