/*
 * Runs two DoubleConsumers on each value, first then second, through DoubleConsumers.acceptBoth;
 * andThen nests this chain as the first half of a new one, so a.andThen(b).andThen(c) calls a, b,
 * c in that order.
 */
package util;

import java.util.function.DoubleConsumer;

public final class DoubleConsumerChain implements DoubleConsumer {
    public final DoubleConsumer first, second;

    public DoubleConsumerChain(DoubleConsumer first, DoubleConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(double x) {
        DoubleConsumers.acceptBoth(first, second, x);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumers.combine(this, after);
    }
}
