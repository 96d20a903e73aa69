package app.dependencies;

import android.content.Context;

import app.di.AppComponent;
import app.di.AppComponent2;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final AppComponent2 component;

    public ContextProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // The component has to be an AppComponent for this cast to succeed; any other
        // implementation throws ClassCastException.
        Context context = ((AppComponent) component).context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        return context;
    }
}
