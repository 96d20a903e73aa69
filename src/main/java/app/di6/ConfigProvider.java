/*
 * Supplies the component's Config through the Provider interface; each get call asks the component
 * again and throws NullPointerException if it returns null.
 */
package app.di6;

import com.ixtenix.felis.core.config.Config;

import java.util.Objects;

import app.di.AppComponent2;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {
    public final AppComponent2 component;

    public ConfigProvider(AppComponent2 component) {
        this.component = component;
    }

    public Config get() {
        return Objects.requireNonNull(component.config(), "Cannot return null from a non-@Nullable component method");
    }
}
