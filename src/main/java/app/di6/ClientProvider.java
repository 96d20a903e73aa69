package app.di6;

import java.util.Objects;

import app.di.AppComponent;
import app.di.AppComponent2;
import as.a_2;
import mx.y;

public final class ClientProvider implements a_2 {
    public final AppComponent2 component;

    public ClientProvider(AppComponent2 component) {
        this.component = component;
    }

    public y get() {
        // The component must be an AppComponent or the cast throws, and a null client throws.
        return Objects.requireNonNull(((AppComponent)component).clientProvider.get(), "Cannot return null from a non-@Nullable component method");
    }
}
