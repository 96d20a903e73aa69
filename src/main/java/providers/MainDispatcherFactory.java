package providers;

import java.util.Objects;

import kv.x1_2;

import or.c_2;

/**
 * Returns the main dispatcher taken from pv.z_2.a on every call.
 */
public final class MainDispatcherFactory implements c_2 {

    public MainDispatcherFactory() {
    }

    @Override
    public Object get() {
        int q = DispatcherIds.IO;
        int i = ErrorType.NPE;
        kv.c0_2 main = kv.s0_2.a;
        x1_2 main2 = pv.z_2.a;
        // Fails fast with a NullPointerException if that dispatcher is not set.
        Objects.requireNonNull(main2, "Cannot return null from a non-@Nullable @Provides method");
        return main2;
    }

    public static final class InstanceHolder {
        public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();
    }
}
