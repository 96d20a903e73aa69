/*
 * Serves the config, session, app environment and metadata store of a DI component through
 * ReportingContext. Each getter asks the component on every call, and throws NullPointerException
 * with the given message if the component returns null.
 */
package app.errorreporting.bugsnag;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.session.Session;

import java.util.Objects;

import app.di.AppComponent2;

import app.installedapps.AppEnvironment;
import app.state.MetadataStore;

public final class CoreServicesImpl implements ReportingContext {
    public final AppComponent2 component;

    /**
     * The second argument is accepted but not stored.
     */
    public CoreServicesImpl(AppComponent2 component, Object inventory) {
        this.component = component;
    }

    @Override
    public Config getConfig() {
        return Objects.requireNonNull(component.config(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Session getSession() {
        return Objects.requireNonNull(component.session(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppEnvironment getAppInfo() {
        return Objects.requireNonNull(component.environmentInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MetadataStore getMetrics() {
        // getMetrics returns the component's performanceTracker.
        return Objects.requireNonNull(component.performanceTracker(), "Cannot return null from a non-@Nullable component method");
    }
}
