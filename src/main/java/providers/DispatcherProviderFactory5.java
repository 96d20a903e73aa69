package providers;

import or.c_2;

import as.a_2;

/**
 * Provides the value built by o_2.b from the supplied dispatcher with the label "dispatcher".
 */
public final class DispatcherProviderFactory5 implements c_2 {

    public final a_2<kv.c0_2> dispatcherProvider;

    public DispatcherProviderFactory5(a_2<kv.c0_2> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    public static kv.f0_2 provideDispatcher(kv.c0_2 dispatcher) {
        // The q local is never read and does not affect the result.
        int q = DispatcherIds.IO;
        return androidx.recyclerview.widget.o_2.b(dispatcher, "dispatcher", null, 1, null);
    }

    @Override
    public Object get() {
        kv.c0_2 dispatcherProvider = this.dispatcherProvider.get();
        return provideDispatcher(dispatcherProvider);
    }
}
