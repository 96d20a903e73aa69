/*
 * Static helpers that consume a PrimitiveIterator.OfInt: a manual hasNext/nextInt loop, delegation
 * to the iterator's own forEachRemaining with or without adapting a boxed Consumer, and
 * single-step reads that return the next value boxed.
 */
package util;

import java.util.function.IntConsumer;
import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.function.Consumer;

public final class IntIterators {

    public static void forEachRemaining(PrimitiveIterator.OfInt primitiveIterator, IntConsumer consumer) {
        // Checked up front so a null consumer throws even when the iterator is already empty.
        Objects.requireNonNull(consumer);
        while (primitiveIterator.hasNext()) {
            consumer.accept(primitiveIterator.nextInt());
        }
    }

    public static void forEachRemainingAdapted(PrimitiveIterator.OfInt iterator, Consumer<?> consumer) {
        // A consumer that is already an IntConsumer skips boxing; any other is wrapped so each int
        // arrives as an Integer.
        if (consumer instanceof IntConsumer) {
            iterator.forEachRemaining((IntConsumer) consumer);
        } else {
            // Wrap the boxed consumer so it can receive primitive values.
            Objects.requireNonNull(consumer);
            java.util.Objects.requireNonNull(consumer);
            iterator.forEachRemaining(new IntConsumerAdapter(consumer));
        }
    }

    /**
     * Throws ClassCastException for anything that is not an IntConsumer.
     */
    public static void forEachRemainingRaw(PrimitiveIterator.OfInt primitiveIterator, Object consumer) {
        primitiveIterator.forEachRemaining((IntConsumer) consumer);
    }

    public static Integer nextBoxed(PrimitiveIterator.OfInt primitiveIterator) {
        return primitiveIterator.nextInt();
    }

    public static Object nextObject(PrimitiveIterator.OfInt primitiveIterator) {
        return primitiveIterator.next();
    }
}
