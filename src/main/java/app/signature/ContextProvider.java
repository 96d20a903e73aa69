/*
 * Dagger factory that returns a new SignatureGeneratorImpl, built from the provided Context, on
 * every get call.
 */
package app.signature;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    public ContextProvider(javax.inject.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return new SignatureGeneratorImpl(context);
    }
}
