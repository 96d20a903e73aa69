/*
 * Consumer that casts each accepted object to Lifecycle.Observer and passes it with the stored
 * ActivityLifecycle to one of two static methods: ActivityLifecycle.a when type is 0,
 * ActivityLifecycle.e for any other type. An object that is not a Lifecycle.Observer throws
 * ClassCastException.
 */
package lifecycle.bridge;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;

public final class AddActivityObserver implements Consumer {
    public final int type;
    public final ActivityLifecycle lifecycle;

    public AddActivityObserver(ActivityLifecycle activityLifecycle, int i) {
        this.type = i;
        this.lifecycle = activityLifecycle;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ActivityLifecycle.a(this.lifecycle, (Lifecycle.Observer) obj);
                return;
            default:
                ActivityLifecycle.e(this.lifecycle, (Lifecycle.Observer) obj);
                return;
        }
    }
}
