/*
 * Dagger factory that supplies the immediate main dispatcher through one shared stateless
 * instance.
 */
package providers;

import java.util.Objects;

import kotlinx.coroutines.MainCoroutineDispatcher;

import dagger.internal.Factory;

/**
 * Returns the immediate variant of the main dispatcher, taken from kotlinx.coroutines.internal.MainDispatcherLoader.a.
 */
public final class ImmediateDispatcherFactory implements Factory {

    public ImmediateDispatcherFactory() {
    }

    @Override
    public Object get() {
        // The immediate variant runs a block at once when already on the main thread, instead of
        // posting it again.
        MainCoroutineDispatcher immediate = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
        // A null dispatcher fails here with a NullPointerException.
        Objects.requireNonNull(immediate, "Cannot return null from a non-@Nullable @Provides method");
        return immediate;
    }

    public static final class InstanceHolder {
        public static final ImmediateDispatcherFactory INSTANCE = new ImmediateDispatcherFactory();
    }
}
