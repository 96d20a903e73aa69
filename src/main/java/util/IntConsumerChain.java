/*
 * Runs two IntConsumers on each value, first then second, through IntConsumers.acceptBoth; andThen
 * nests this chain as the first half, so a.andThen(b).andThen(c) calls a, b, c in order.
 */
package util;

import java.util.function.IntConsumer;

public final class IntConsumerChain implements IntConsumer {
    public final IntConsumer first, second;

    public IntConsumerChain(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int x) {
        IntConsumers.acceptBoth(first, second, x);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        return IntConsumers.combine(this, after);
    }
}
