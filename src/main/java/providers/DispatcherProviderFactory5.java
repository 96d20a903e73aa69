/*
 * Dagger factory that resolves a coroutine dispatcher at get time and returns a new scope
 * combining it with a supervisor job.
 */
package providers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherProviderFactory5 implements Factory {

    public final Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider;

    public DispatcherProviderFactory5(Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Static, so callers can build the same kind of scope without this factory; each call creates
     * its own parentless job.
     */
    public static kotlinx.coroutines.CoroutineScope provideDispatcher(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(dispatcher));
    }

    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineDispatcher dispatcherProvider = this.dispatcherProvider.get();
        return provideDispatcher(dispatcherProvider);
    }
}
