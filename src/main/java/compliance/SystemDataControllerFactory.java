package compliance;

import android.content.Context;

import app.compliance.ConsentChangeCallback;

import com.ixtenix.compliance.core.data.internal.SystemDataController;

import or.c_2;

import as.a_2;

/**
 * Builds a new SystemDataController on every get call from the two providers.
 */
public final class SystemDataControllerFactory implements c_2 {

    public final a_2<ConsentChangeCallback> configProvider;

    public final a_2<Context> contextProvider;

    public SystemDataControllerFactory(a_2<ConsentChangeCallback> configProvider, a_2<Context> contextProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Both providers are asked again on each call, so their scoping decides whether instances
        // are shared.
        ConsentChangeCallback configProvider = this.configProvider.get();
        Context contextProvider = this.contextProvider.get();
        return new SystemDataController(configProvider, contextProvider );
    }
}
