package app.provider2;

import android.app.Application;

public final class ApplicationProvider
    implements or.c_2
{
    public final as.a_2<Application> applicationProvider;

    public ApplicationProvider(as.a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
    /**
     * Builds a new AppServices on every call, so callers do not share one instance.
     */
    @Override
    public Object get() {
        Application application = applicationProvider.get();
        return new AppServices(application);
    }
}
