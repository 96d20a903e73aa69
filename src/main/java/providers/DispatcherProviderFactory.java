/*
 * Dagger factory that turns an injected coroutine dispatcher into a new CoroutineScope on each get
 * call.
 */
package providers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherProviderFactory implements Factory {

    public final Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider;

    public DispatcherProviderFactory(Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Combines a parentless SupervisorJob with the dispatcher, so one failing child coroutine does
     * not cancel its siblings or the scope, and every call yields an independent job.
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
