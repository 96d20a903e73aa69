package app.di6;

import java.util.Objects;

import app.di.AppComponent2;
import app.json.JsonSerializer;
import as.a_2;

public final class JsonSerializerProvider implements a_2 {
    public final AppComponent2 component;

    public JsonSerializerProvider(AppComponent2 component) {
        this.component = component;
    }

    /**
     * The component's local storage serves as the serializer, and a null result throws.
     */
    public JsonSerializer get() {
        return Objects.requireNonNull(component.getLocalStorage(), "Cannot return null from a non-@Nullable component method");
    }
}
