/*
 * Dagger factory that builds a new MediumRectangleImpl each time get is called, taking a coroutine
 * scope, a coroutine dispatcher, an AdAdapter2 and an Activity from its four providers at that
 * moment.
 */
package ads.mrec;

import android.app.Activity;

import app.adlisteners.AdAdapter2;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class ActivityPresenterFactory implements Factory {

    public final Provider<CoroutineScope> sessionProvider;

    public final Provider<CoroutineDispatcher> clockProvider;

    public final Provider<AdAdapter2> cacheProvider;

    public final Provider<Activity> activityProvider;

    public ActivityPresenterFactory(Provider<CoroutineScope> sessionProvider, Provider<CoroutineDispatcher> clockProvider,
                                    Provider<AdAdapter2> cacheProvider, Provider<Activity> activityProvider) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        // The providers are resolved in constructor-argument order on every call, and the factory
        // itself keeps no built instance, so two calls give two separate MediumRectangleImpl
        // objects.
        return new MediumRectangleImpl(sessionProvider.get(), clockProvider.get(), cacheProvider.get(), activityProvider.get());
    }

}
