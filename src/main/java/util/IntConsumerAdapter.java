/*
 * Adapts a boxed Consumer to IntConsumer: each int is autoboxed and passed on through an unchecked
 * cast, so the wrapped consumer must accept Integer; andThen yields a chain that runs this adapter
 * first.
 */
package util;

import java.util.function.IntConsumer;
import java.util.function.Consumer;

public final class IntConsumerAdapter implements IntConsumer {
    public final Consumer<?> consumer;

    @SuppressWarnings("unchecked")
    public IntConsumerAdapter(Consumer<?> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(int value) {
        ((Consumer<Integer>) consumer).accept(value);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        return IntConsumers.combine(this, after);
    }
}
