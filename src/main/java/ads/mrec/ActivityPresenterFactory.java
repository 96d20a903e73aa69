package ads.mrec;

import android.app.Activity;

import app.adlisteners.AdAdapter2;

import as.a_2;

import kv.c0_2;
import kv.f0_2;

import or.c_2;

/**
 * Factory for MediumRectangleImpl. The Activity comes from a provider, so each instance is bound
 * to whatever that provider returns at call time.
 */
public final class ActivityPresenterFactory implements c_2 {

    public final a_2<f0_2> sessionProvider;

    public final a_2<c0_2> clockProvider;

    public final a_2<AdAdapter2> cacheProvider;

    public final a_2<Activity> activityProvider;

    public ActivityPresenterFactory(a_2<f0_2> sessionProvider, a_2<c0_2> clockProvider,
                                    a_2<AdAdapter2> cacheProvider, a_2<Activity> activityProvider) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        // Each call resolves all four providers and returns a new MediumRectangleImpl. The
        // providers are passed in the same order the constructor receives them.
        return new MediumRectangleImpl(sessionProvider.get(), clockProvider.get(), cacheProvider.get(), activityProvider.get());
    }

}
