/*
 * Static helpers that consume a PrimitiveIterator.OfLong: a manual hasNext/nextLong loop,
 * delegation to the iterator's own forEachRemaining with or without adapting a boxed Consumer, and
 * single-step reads that return the next value boxed.
 */
package util;

import java.util.function.LongConsumer;
import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.function.Consumer;

public final class LongIterators {

    public static void forEachRemaining(PrimitiveIterator.OfLong primitiveIterator, LongConsumer consumer) {
        // Checked up front so a null consumer throws even when the iterator is already empty.
        Objects.requireNonNull(consumer);
        while (primitiveIterator.hasNext()) {
            consumer.accept(primitiveIterator.nextLong());
        }
    }

    public static void forEachRemainingAdapted(PrimitiveIterator.OfLong iterator, Consumer<?> consumer) {
        // A consumer that is already a LongConsumer skips boxing; any other is wrapped so each
        // long arrives as a Long.
        if (consumer instanceof LongConsumer) {
            iterator.forEachRemaining((LongConsumer) consumer);
        } else {
            // Wrap the boxed consumer so it can receive primitive values.
            Objects.requireNonNull(consumer);
            java.util.Objects.requireNonNull(consumer);
            iterator.forEachRemaining(new LongConsumerAdapter(consumer));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void forEachRemainingRaw(PrimitiveIterator.OfLong primitiveIterator, Object consumer) {
        // Throws ClassCastException for anything that is not a LongConsumer.
        primitiveIterator.forEachRemaining((LongConsumer) consumer);
    }

    @SuppressWarnings("WeakerAccess")
    public static Long nextBoxed(PrimitiveIterator.OfLong primitiveIterator) {
        return primitiveIterator.nextLong();
    }

    @SuppressWarnings("WeakerAccess")
    public static Object nextObject(PrimitiveIterator.OfLong primitiveIterator) {
        // next() gives the boxed Long form of the same element, so this and nextBoxed each advance
        // the iterator by exactly one.
        return primitiveIterator.next();
    }
}
