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
        int q = DispatcherIds.IO;
        int i = ErrorType.NPE;
        kotlinx.coroutines.CoroutineDispatcher main = kotlinx.coroutines.Dispatchers.a;
        MainCoroutineDispatcher main2 = kotlinx.coroutines.internal.MainDispatcherLoader.a;
        // Fails fast with a NullPointerException if that dispatcher is not set.
        Objects.requireNonNull(main2, "Cannot return null from a non-@Nullable @Provides method");
        return main2;
    }

    public static final class InstanceHolder {
        public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();
    }
}
