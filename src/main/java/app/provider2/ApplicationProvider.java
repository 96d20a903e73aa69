/*
 * A Dagger factory that, on each get, takes the Application from the injected provider and returns
 * a new AppServices wrapping it, with no caching.
 */
package app.provider2;

import android.app.Application;

public final class ApplicationProvider
    implements dagger.internal.Factory
{
    public final javax.inject.Provider<Application> applicationProvider;

    public ApplicationProvider(javax.inject.Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
    @Override
    public Object get() {
        Application application = applicationProvider.get();
        return new AppServices(application);
    }
}
