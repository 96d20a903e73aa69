package app.dependencies;

import app.di.AppComponent2;

import javax.inject.Provider;

public final class EnvironmentInfoProvider implements Provider {
    public final AppComponent2 component;

    public EnvironmentInfoProvider(AppComponent2 component) {
        this.component = component;
    }

    /**
     * Passes the component's result through with no null check.
     */
    @Override
    public Object get() {
        return component.environmentInfo();
    }
}
