/*
 * Unwraps the component's own ServiceDiscovery provider: each get call fetches that provider and
 * calls its get, throwing NullPointerException with the component-method message when the value is
 * null.
 */
package app.di6;

import java.util.Objects;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.servicediscovery.ServiceDiscovery;
import javax.inject.Provider;

public final class ServiceDiscoveryProvider implements Provider {
    public final AppComponent2 component;

    public ServiceDiscoveryProvider(AppComponent2 component) {
        this.component = component;
    }

    public ServiceDiscovery get() {
        return Objects.requireNonNull(((AppComponent)component).getServiceDiscoveryProvider().get(), "Cannot return null from a non-@Nullable component method");
    }
}
