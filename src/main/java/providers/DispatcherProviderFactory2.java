package providers;

import or.c_2;

import as.a_2;

/**
 * Like the other dispatcher factories, but builds the value inline in get instead of through a
 * static helper.
 */
public final class DispatcherProviderFactory2 implements c_2 {

    public final a_2<kv.c0_2> dispatcherProvider;

    public DispatcherProviderFactory2(a_2<kv.c0_2> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        kv.c0_2 dispatcherProvider = this.dispatcherProvider.get();
        // The q local is unused; only the provided dispatcher affects the result.
        int q = DispatcherIds.IO;
        return androidx.recyclerview.widget.o_2.b(dispatcherProvider, "dispatcher", null, 1, null);
    }
}
