/*
 * Exposes AppComponent2.getContext() as a Provider of Context; a null context is rejected with
 * NullPointerException instead of being passed on.
 */
package app.dependencies;

import android.content.Context;

import app.di.AppComponent2;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {
    public final AppComponent2 component;

    public ContextProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Context get() {
        Context context = component.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        return context;
    }
}
