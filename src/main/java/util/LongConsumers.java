/*
 * Static helpers that build and run two-step long consumer chains; acceptBoth calls first before
 * second, so an exception from first skips second.
 */
package util;

import java.util.function.LongConsumer;
import java.util.Objects;

public final class LongConsumers {

    public static LongConsumer combine(LongConsumer first, LongConsumer second) {
        // Only second is null-checked; a null first fails later, on the first accept.
        Objects.requireNonNull(second);
        return new LongConsumerChain(first, second);
    }

    public static void acceptBoth(LongConsumer first, LongConsumer second, long value) {
        first.accept(value);
        second.accept(value);
    }
}
