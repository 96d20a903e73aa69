/*
 * Dagger factory that builds a new SystemDataController on each get call. It resolves the consent
 * callback provider first and the context provider second, then passes both to the constructor in
 * that order.
 */
package compliance;

import android.content.Context;

import app.compliance.ConsentChangeCallback;

import com.ixtenix.compliance.core.data.internal.SystemDataController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemDataControllerFactory implements Factory {

    public final Provider<ConsentChangeCallback> configProvider;

    public final Provider<Context> contextProvider;

    public SystemDataControllerFactory(Provider<ConsentChangeCallback> configProvider, Provider<Context> contextProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved again on every call, with no caching in this factory.
        ConsentChangeCallback configProvider = this.configProvider.get();
        Context contextProvider = this.contextProvider.get();
        return new SystemDataController(configProvider, contextProvider );
    }
}
