/*
 * Provider that forwards every get() to the component's provideInstance and holds no value of its
 * own.
 */
package app.delegates;

import app.di.AppComponent2;

import injection.Provider;

public final class DelegatingProvider implements Provider {
    public final AppComponent2 source;

    public DelegatingProvider(AppComponent2 source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.provideInstance();
    }
}
