/*
 * Dagger factory whose get builds a new DefaultFactory on each call; Holder keeps one shared
 * instance.
 */
package analytics2;

import dagger.internal.Factory;

public final class DefaultFactoryProvider implements Factory {

    public static final class Holder {
        public static final DefaultFactoryProvider INSTANCE = new DefaultFactoryProvider();
    }

    @Override
    public Object get() {
        return new DefaultFactory();
    }
}
