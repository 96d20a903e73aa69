/*
 * Static helpers that consume a PrimitiveIterator.OfDouble: a manual hasNext/nextDouble loop,
 * delegation to the iterator's own forEachRemaining with or without adapting a boxed Consumer, and
 * single-step reads that return the next value boxed.
 */
package util;

import java.util.function.DoubleConsumer;
import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.function.Consumer;

public final class DoubleIterators {

    public static void forEachRemaining(PrimitiveIterator.OfDouble primitiveIterator, DoubleConsumer consumer) {
        // Checked up front so a null consumer throws even when the iterator is already empty.
        Objects.requireNonNull(consumer);
        while (primitiveIterator.hasNext()) {
            consumer.accept(primitiveIterator.nextDouble());
        }
    }

    public static void forEachRemainingAdapted(PrimitiveIterator.OfDouble iterator, Consumer<?> consumer) {
        // A consumer that is already a DoubleConsumer skips boxing; any other is wrapped so each
        // double arrives as a Double.
        if (consumer instanceof DoubleConsumer) {
            iterator.forEachRemaining((DoubleConsumer) consumer);
        } else {
            // Wrap the boxed consumer so it can receive primitive values.
            Objects.requireNonNull(consumer);
            java.util.Objects.requireNonNull(consumer);
            iterator.forEachRemaining(new DoubleConsumerAdapter(consumer));
        }
    }

    /**
     * Throws ClassCastException for anything that is not a DoubleConsumer.
     */
    public static void forEachRemainingRaw(PrimitiveIterator.OfDouble primitiveIterator, Object consumer) {
        primitiveIterator.forEachRemaining((DoubleConsumer) consumer);
    }

    public static Double nextBoxed(PrimitiveIterator.OfDouble primitiveIterator) {
        return primitiveIterator.nextDouble();
    }

    public static Object nextObject(PrimitiveIterator.OfDouble primitiveIterator) {
        return primitiveIterator.next();
    }
}
