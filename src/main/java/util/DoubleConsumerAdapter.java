/*
 * Adapts a boxed Consumer to DoubleConsumer: each double is autoboxed and passed on through an
 * unchecked cast, so the wrapped consumer must accept Double; andThen yields a chain that runs
 * this adapter first.
 */
package util;

import java.util.function.DoubleConsumer;
import java.util.function.Consumer;

public final class DoubleConsumerAdapter implements DoubleConsumer {
    public final Consumer<?> consumer;

    @SuppressWarnings("unchecked")
    public DoubleConsumerAdapter(Consumer<?> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(double value) {
        ((Consumer<Double>) consumer).accept(value);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumers.combine(this, after);
    }
}
