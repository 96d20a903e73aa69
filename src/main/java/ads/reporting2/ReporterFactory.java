package ads.reporting2;

import as.a_2;

import or.c_2;

import app.ads.AppServices;

public final class ReporterFactory implements c_2 {

    public final a_2<AppServices> reporterProvider;

    public ReporterFactory(a_2<AppServices> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override
    public Object get() {
        // Creates a new Reporter from the resolved AppServices on each call.
        return new Reporter(reporterProvider.get());
    }

}
