/*
 * Runs two LongConsumers on each value, first then second, through LongConsumers.acceptBoth;
 * andThen nests this chain as the first half, so a.andThen(b).andThen(c) calls a, b, c in order.
 */
package util;

import java.util.function.LongConsumer;

public final class LongConsumerChain implements LongConsumer {
    public final LongConsumer first, second;

    public LongConsumerChain(LongConsumer first, LongConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(long x) {
        LongConsumers.acceptBoth(first, second, x);
    }

    @Override
    public LongConsumer andThen(LongConsumer after) {
        return LongConsumers.combine(this, after);
    }
}
