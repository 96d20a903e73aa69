/*
 * Dagger factory that resolves the dispatcher and builds a new CoroutineScope from it on each get
 * call.
 */
package providers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherProviderFactory2 implements Factory {

    public final Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider;

    public DispatcherProviderFactory2(Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineDispatcher dispatcherProvider = this.dispatcherProvider.get();
        // The SupervisorJob has no parent, so scopes from separate calls are cancelled
        // independently.
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(dispatcherProvider));
    }
}
