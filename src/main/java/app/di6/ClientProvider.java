/*
 * Adapts the component's client provider to a plain Provider: get casts the component to
 * AppComponent, asks for the Retrofit instance on each call and rejects a null result.
 */
package app.di6;

import java.util.Objects;

import app.di.AppComponent;
import app.di.AppComponent2;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ClientProvider implements Provider {
    public final AppComponent2 component;

    public ClientProvider(AppComponent2 component) {
        this.component = component;
    }

    public Retrofit get() {
        return Objects.requireNonNull(((AppComponent)component).getClientProvider().get(), "Cannot return null from a non-@Nullable component method");
    }
}
