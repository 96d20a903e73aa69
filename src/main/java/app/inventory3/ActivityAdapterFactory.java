/*
 * Dagger factory that builds a NativeInventoryImpl from a coroutine scope, a dispatcher, an
 * AdAdapter2 and an activity. Each get call reads all four providers again and returns a new
 * instance, so nothing is cached here.
 */
package app.inventory3;

import android.app.Activity;

import app.adlisteners.AdAdapter2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityAdapterFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<CoroutineScope> serviceProvider;
    public final javax.inject.Provider<CoroutineDispatcher> configProvider;
    public final javax.inject.Provider<AdAdapter2> trackerProvider;
    public final javax.inject.Provider<Activity> activityProvider;

    public ActivityAdapterFactory(javax.inject.Provider<CoroutineScope> serviceProvider, javax.inject.Provider<CoroutineDispatcher> configProvider, javax.inject.Provider<AdAdapter2> trackerProvider, javax.inject.Provider<Activity> activityProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        // serviceProvider yields the scope and configProvider yields the dispatcher. The arguments
        // must stay in scope, dispatcher, adapter, activity order to match the constructor.
        CoroutineScope coroutineScope = this.serviceProvider.get();
        CoroutineDispatcher dispatcher = this.configProvider.get();
        AdAdapter2 adAdapter = this.trackerProvider.get();
        Activity activity = this.activityProvider.get();
        return new NativeInventoryImpl(coroutineScope, dispatcher, adAdapter, activity);
    }
}
