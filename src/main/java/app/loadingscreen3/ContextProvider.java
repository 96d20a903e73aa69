/*
 * Provider that returns the Context of the component, cast to AppComponent on each get. It throws
 * ClassCastException if the component is not an AppComponent, and NullPointerException if the
 * context is null.
 */
package app.loadingscreen3;

import android.content.Context;

import java.util.Objects;

import app.di.AppComponent;
import app.di.AppComponent2;
import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final AppComponent2 component;

    public ContextProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        Context context = ((AppComponent) component).getContext();
        return Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
    }
}
