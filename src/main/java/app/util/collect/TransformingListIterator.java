/*
 * Extends the transforming wrapper to list iterators. Backward movement and index queries go to
 * the source, and previous() converts elements the same way next() does.
 */
package app.util.collect;

import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T>
        implements ListIterator<T> {

    public TransformingListIterator(ListIterator<? extends F> source) {
        super(source);
    }

    /**
     * Writes are refused because this class has no mapping from T back to the F elements the
     * source holds; a subclass may override.
     */
    @Override
    public void add(T element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        // This cast cannot fail, because the only constructor takes a ListIterator.
        return ((ListIterator<?>) source).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator<?>) source).nextIndex();
    }

    @Override
    public final T previous() {
        //noinspection unchecked
        return transform((F) ((ListIterator<?>) source).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator<?>) source).previousIndex();
    }

    @Override
    public void set(T element) {
        throw new UnsupportedOperationException();
    }
}
