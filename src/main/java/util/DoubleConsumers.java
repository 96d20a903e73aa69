/*
 * Static helpers that build and run two-step double consumer chains; acceptBoth calls first before
 * second, so an exception from first skips second.
 */
package util;

import java.util.function.DoubleConsumer;
import java.util.Objects;

public final class DoubleConsumers {

    public static DoubleConsumer combine(DoubleConsumer first, DoubleConsumer second) {
        // Only second is null-checked; a null first fails later, on the first accept.
        Objects.requireNonNull(second);
        return new DoubleConsumerChain(first, second);
    }

    public static void acceptBoth(DoubleConsumer first, DoubleConsumer second, double value) {
        first.accept(value);
        second.accept(value);
    }
}
