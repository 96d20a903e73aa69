/*
 * Adapts a boxed Consumer to LongConsumer: each long is autoboxed and passed on through an
 * unchecked cast, so the wrapped consumer must accept Long; andThen yields a chain that runs this
 * adapter first.
 */
package util;

import java.util.function.LongConsumer;
import java.util.function.Consumer;

public final class LongConsumerAdapter implements LongConsumer {
    public final Consumer<?> consumer;

    @SuppressWarnings("unchecked")
    public LongConsumerAdapter(Consumer<?> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(long value) {
        ((Consumer<Long>) consumer).accept(value);
    }

    @Override
    public LongConsumer andThen(LongConsumer after) {
        return LongConsumers.combine(this, after);
    }
}
