/*
 * Consumer that casts each accepted object to Lifecycle.Observer and passes it with the stored
 * AndroidXLifecycle to one of two static methods: AndroidXLifecycle.a when type is 0,
 * AndroidXLifecycle.e for any other type. An object that is not a Lifecycle.Observer throws
 * ClassCastException.
 */
package lifecycle.bridge;

import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;

public final class AddAndroidXObserver implements Consumer {
    public final int type;
    public final AndroidXLifecycle lifecycle;

    public AddAndroidXObserver(AndroidXLifecycle androidXLifecycle, int i) {
        this.type = i;
        this.lifecycle = androidXLifecycle;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                AndroidXLifecycle.a(this.lifecycle, (Lifecycle.Observer) obj);
                return;
            default:
                AndroidXLifecycle.e(this.lifecycle, (Lifecycle.Observer) obj);
                return;
        }
    }
}
