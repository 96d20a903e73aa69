/*
 * Static helpers that build and run two-step int consumer chains; acceptBoth calls first before
 * second, so an exception from first skips second.
 */
package util;

import java.util.function.IntConsumer;
import java.util.Objects;

public final class IntConsumers {

    public static IntConsumer combine(IntConsumer first, IntConsumer second) {
        // Only second is null-checked; a null first fails later, on the first accept.
        Objects.requireNonNull(second);
        return new IntConsumerChain(first, second);
    }

    public static void acceptBoth(IntConsumer first, IntConsumer second, int value) {
        first.accept(value);
        second.accept(value);
    }
}
