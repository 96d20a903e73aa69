/*
 * Provider whose get() passes the component's environmentInfoProvider value to
 * DispatcherProviderFactory4.provideDispatcher.
 */
package app.delegates;

import app.di.AppComponent;
import app.di.AppComponent2;

import injection.Provider;

import providers.DispatcherProviderFactory4;

public final class CastingProvider implements Provider {
    public final AppComponent2 source;

    public CastingProvider(AppComponent2 source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // The cast throws ClassCastException if source is not an AppComponent.
        return DispatcherProviderFactory4.provideDispatcher(((AppComponent) source).environmentInfoProvider.get());
    }
}
