/*
 * Supplies the JsonSerializer from the component's jsonParser method on every get call; the
 * component must also be an AppComponent for the cast, and a null result throws
 * NullPointerException.
 */
package app.di6;

import java.util.Objects;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.json.JsonSerializer;
import javax.inject.Provider;

public final class JsonSerializerProvider implements Provider<JsonSerializer> {
    public final AppComponent2 component;

    public JsonSerializerProvider(AppComponent2 component) {
        this.component = component;
    }

    public JsonSerializer get() {
        return Objects.requireNonNull(((AppComponent) component).jsonParser(), "Cannot return null from a non-@Nullable component method");
    }
}
