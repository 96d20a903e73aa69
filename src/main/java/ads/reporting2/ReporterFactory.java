/*
 * Dagger factory that builds a new Reporter from the AppServices provider on every get call.
 */
package ads.reporting2;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.ads.AppServices;

public final class ReporterFactory implements Factory {

    public final Provider<AppServices> reporterProvider;

    public ReporterFactory(Provider<AppServices> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override
    public Object get() {
        return new Reporter(reporterProvider.get());
    }

}
