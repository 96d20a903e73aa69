/*
 * Exposes AppComponent2.environmentInfo() as a Provider of AppEnvironment, returning whatever the
 * component gives without a null check.
 */
package app.dependencies;

import app.di.AppComponent2;
import app.installedapps.AppEnvironment;

import javax.inject.Provider;

public final class EnvironmentInfoProvider implements Provider<AppEnvironment> {
    public final AppComponent2 component;

    public EnvironmentInfoProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public AppEnvironment get() {
        return component.environmentInfo();
    }
}
