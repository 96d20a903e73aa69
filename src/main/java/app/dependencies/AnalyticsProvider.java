/*
 * Exposes AppComponent2.analytics() as a javax.inject Provider, throwing NullPointerException with
 * a fixed message if the component returns null.
 */
package app.dependencies;

import analytics2.AnalyticsService;
import app.di.AppComponent2;

import java.util.Objects;

import javax.inject.Provider;

public final class AnalyticsProvider implements Provider<AnalyticsService> {
    public final AppComponent2 component;

    public AnalyticsProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public AnalyticsService get() {
        AnalyticsService service = component.analytics();
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
        return service;
    }
}
