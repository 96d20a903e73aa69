package providers;

import or.c_2;

import as.a_2;

/**
 * Builds the labelled value inline in get from the supplied dispatcher.
 */
public final class DispatcherProviderFactory6 implements c_2 {

    public final a_2<kv.c0_2> dispatcherProvider;

    public DispatcherProviderFactory6(a_2<kv.c0_2> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        kv.c0_2 dispatcherProvider = this.dispatcherProvider.get();
        // The q local is never read and does not affect the result.
        int q = DispatcherIds.IO;
        return androidx.recyclerview.widget.o_2.b(dispatcherProvider, "dispatcher", null, 1, null);
    }
}
