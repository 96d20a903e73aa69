package providers;

import java.util.Objects;

import kv.x1_2;

import or.c_2;

/**
 * Returns the immediate variant of the main dispatcher, taken from pv.z_2.a.
 */
public final class ImmediateDispatcherFactory implements c_2 {

    public ImmediateDispatcherFactory() {
    }

    @Override
    public Object get() {
        int q = DispatcherIds.IO;
        int i = ErrorType.NPE;
        kv.c0_2 main = kv.s0_2.a;
        // Throws before the null check if pv.z_2.a itself is null.
        x1_2 immediate = pv.z_2.a.getImmediate();
        // Fails fast if the immediate dispatcher is null rather than passing null on.
        Objects.requireNonNull(immediate, "Cannot return null from a non-@Nullable @Provides method");
        return immediate;
    }

    public static final class InstanceHolder {
        public static final ImmediateDispatcherFactory INSTANCE = new ImmediateDispatcherFactory();
    }
}
