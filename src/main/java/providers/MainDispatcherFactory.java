/*
 * Stateless Dagger factory that supplies the main coroutine dispatcher, with a single shared
 * instance held in InstanceHolder.
 */
package providers;

import java.util.Objects;

import kotlinx.coroutines.MainCoroutineDispatcher;

import dagger.internal.Factory;

/**
 * Returns the main dispatcher taken from kotlinx.coroutines.internal.MainDispatcherLoader.a on every call.
 */
public final class MainDispatcherFactory implements Factory {

    public MainDispatcherFactory() {
    }

    @Override
    public Object get() {
        MainCoroutineDispatcher main2 = kotlinx.coroutines.Dispatchers.getMain();
        // Fails fast with a NullPointerException and the given message instead of handing a null
        // dispatcher to Dagger.
        Objects.requireNonNull(main2, "Cannot return null from a non-@Nullable @Provides method");
        return main2;
    }

    public static final class InstanceHolder {
        public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();
    }
}
