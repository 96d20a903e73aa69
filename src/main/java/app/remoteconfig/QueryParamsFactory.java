/*
 * Each get() constructs a separate RequestParamsEnricher, and the constructor only stores the four
 * providers without resolving any of them.
 */
package app.remoteconfig;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces RequestParamsEnricher from a Context, Compliance, common query params and a CoroutineDispatcher value.
 */
public final class QueryParamsFactory implements Factory {
    public final Provider<CommonQueryParamsProvider> commonQueryParamsProvider;
    public final Provider<Compliance> complianceProvider;
    public final Provider<Context> contextProvider;
    /**
     * Supplies a CoroutineDispatcher despite its name.
     */
    public final Provider<CoroutineDispatcher> deviceInfoProvider;


    /**
     * The parameter order is context, compliance, common query params, dispatcher, and get()
     * passes them in that same order. All four type arguments differ, so none can stand in for
     * another here.
     */
    public QueryParamsFactory(Provider<Context> contextProvider, Provider<Compliance> complianceProvider, Provider<CommonQueryParamsProvider> commonQueryParamsProvider, Provider<CoroutineDispatcher> deviceInfoProvider) {
        this.contextProvider = contextProvider;
        this.complianceProvider = complianceProvider;
        this.commonQueryParamsProvider = commonQueryParamsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }


    @Override // javax.inject.Provider
    public Object get() {
        // No dependency is deferred with DoubleCheck.lazy, so each one is fetched as soon as get()
        // runs.
        return new RequestParamsEnricher(this.contextProvider.get(), this.complianceProvider.get(), this.commonQueryParamsProvider.get(), this.deviceInfoProvider.get());
    }
}
