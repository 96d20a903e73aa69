/*
 * Pairs an InstalledAppsProvider with a CoroutineDispatcher to create a new InstalledApps on each
 * get().
 */
package app.remoteconfig;

import com.ixtenix.felis.core.info.InstalledAppsProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces InstalledApps from the installed-apps provider and a CoroutineDispatcher value, both resolved eagerly.
 */
public final class InstalledAppsFactory implements Factory {
    public final Provider<InstalledAppsProvider> installedAppsProvider;
    /**
     * Despite its name, this supplies a CoroutineDispatcher, which is passed as the second
     * constructor argument after the InstalledAppsProvider.
     */
    public final Provider<CoroutineDispatcher> deviceInfoProvider;

    public InstalledAppsFactory(Provider<InstalledAppsProvider> installedAppsProvider, Provider<CoroutineDispatcher> deviceInfoProvider) {
        this.installedAppsProvider = installedAppsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // A new InstalledApps is made per call. Whether the two dependencies are shared between
        // calls depends on what the providers themselves return.
        return new InstalledApps(this.installedAppsProvider.get(), this.deviceInfoProvider.get());
    }
}
