/*
 * Wraps another iterator and converts each element lazily with transform as next() pulls it.
 * hasNext and remove go straight to the source.
 */
package app.util.collect;

import java.util.Objects;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> source;

    public TransformingIterator(Iterator<? extends F> source) {
        this.source = Objects.requireNonNull(source);
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        return transform(source.next());
    }

    @Override
    public final void remove() {
        // Removes from the source the element whose transformed value was last returned, following
        // the source's own rules.
        source.remove();
    }

    public abstract T transform(F f);
}
