package providers;

import or.c_2;

import as.a_2;

/**
 * Provides the value built by o_2.b from the given dispatcher, using the label "dispatcher".
 */
public final class DispatcherProviderFactory implements c_2 {

    public final a_2<kv.c0_2> dispatcherProvider;

    public DispatcherProviderFactory(a_2<kv.c0_2> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * The quality local is never read; the result depends only on the dispatcher argument.
     */
    public static kv.f0_2 provideDispatcher(kv.c0_2 dispatcher) {
        int quality = DispatcherIds.IO;
        return androidx.recyclerview.widget.o_2.b(dispatcher, "dispatcher", null, 1, null);
    }

    @Override
    public Object get() {
        kv.c0_2 dispatcherProvider = this.dispatcherProvider.get();
        return provideDispatcher(dispatcherProvider);
    }
}
