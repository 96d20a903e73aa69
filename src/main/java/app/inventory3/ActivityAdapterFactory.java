package app.inventory3;

import android.app.Activity;

import app.adlisteners.AdAdapter2;

import kv.c0_2;
import kv.f0_2;

public final class ActivityAdapterFactory implements or.c_2 {
    public final as.a_2<f0_2> serviceProvider;
    public final as.a_2<c0_2> configProvider;
    public final as.a_2<AdAdapter2> trackerProvider;
    public final as.a_2<Activity> activityProvider;

    public ActivityAdapterFactory(as.a_2<f0_2> serviceProvider, as.a_2<c0_2> configProvider, as.a_2<AdAdapter2> trackerProvider, as.a_2<Activity> activityProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        // All four dependencies are fetched on every call and passed to NativeInventoryImpl in
        // this order; each get() builds a new instance, so nothing is shared between calls.
        f0_2 coroutineScope = this.serviceProvider.get();
        c0_2 dispatcher = this.configProvider.get();
        AdAdapter2 adAdapter = this.trackerProvider.get();
        Activity activity = this.activityProvider.get();
        return new NativeInventoryImpl(coroutineScope, dispatcher, adAdapter, activity);
    }
}
