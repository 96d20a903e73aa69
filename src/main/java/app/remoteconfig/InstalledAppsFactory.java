package app.remoteconfig;

import com.ixtenix.felis.core.info.InstalledAppsProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kv.c0_2;

/**
 * Produces InstalledApps from the installed-apps provider and a c0_2 value, both resolved eagerly.
 */
public final class InstalledAppsFactory implements Factory {
    public final Provider<InstalledAppsProvider> installedAppsProvider;
    public final Provider<c0_2> deviceInfoProvider;

    public InstalledAppsFactory(Provider<InstalledAppsProvider> installedAppsProvider, Provider<c0_2> deviceInfoProvider) {
        this.installedAppsProvider = installedAppsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new InstalledApps(this.installedAppsProvider.get(), this.deviceInfoProvider.get());
    }
}
