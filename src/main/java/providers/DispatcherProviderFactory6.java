/*
 * Dagger factory that gives each get call a new CoroutineScope on the injected dispatcher, with a
 * parentless SupervisorJob built inline.
 */
package providers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherProviderFactory6 implements Factory {

    public final Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider;

    public DispatcherProviderFactory6(Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineDispatcher dispatcherProvider = this.dispatcherProvider.get();
        // Scopes from separate calls each own a distinct job, so cancelling one leaves the others
        // running.
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(dispatcherProvider));
    }
}
