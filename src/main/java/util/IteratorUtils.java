/*
 * Generic iterator helpers: forEachRemaining passes each remaining element to a consumer through
 * an unchecked cast, and remove always throws UnsupportedOperationException without touching the
 * iterator.
 */
package util;

import java.util.Iterator;
import java.util.Objects;
import java.util.function.Consumer;

public final class IteratorUtils<E> {

    @SuppressWarnings("unchecked")
    public static void forEachRemaining(Iterator<?> iterator, Consumer<?> consumer) {
        // A null consumer throws before any element is read.
        Objects.requireNonNull(consumer);
        while (iterator.hasNext()) {
            ((Consumer<Object>) consumer).accept(iterator.next());
        }
    }

    public static void remove(Iterator<?> iterator) {
        throw new UnsupportedOperationException("remove");
    }
}
