/*
 * Consumer that casts each accepted object to Lifecycle.Observer and passes it with the stored
 * ActivityLifecycle to one of two static methods: ActivityLifecycle.b when type is 0,
 * ActivityLifecycle.d for any other type. An object that is not a Lifecycle.Observer throws
 * ClassCastException.
 */
package lifecycle.bridge;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RemoveActivityObserver implements Consumer {
    public final int type;
    public final ActivityLifecycle lifecycle;

    public RemoveActivityObserver(ActivityLifecycle activityLifecycle, int i) {
        this.type = i;
        this.lifecycle = activityLifecycle;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ActivityLifecycle.b(this.lifecycle, (Lifecycle.Observer) obj);
                return;
            default:
                ActivityLifecycle.d(this.lifecycle, (Lifecycle.Observer) obj);
                return;
        }
    }
}
