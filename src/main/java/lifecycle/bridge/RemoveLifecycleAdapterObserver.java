/*
 * Consumer that casts each accepted object to Lifecycle.Observer and passes it with the stored
 * LifecycleAdapter to one of two static methods: LifecycleAdapter.d when type is 0,
 * LifecycleAdapter.e for any other type. An object that is not a Lifecycle.Observer throws
 * ClassCastException.
 */
package lifecycle.bridge;

import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RemoveLifecycleAdapterObserver implements Consumer {
    public final int type;
    public final LifecycleAdapter adapter;

    public RemoveLifecycleAdapterObserver(LifecycleAdapter lifecycleAdapter, int i) {
        this.type = i;
        this.adapter = lifecycleAdapter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                LifecycleAdapter.d(this.adapter, (Lifecycle.Observer) obj);
                return;
            default:
                LifecycleAdapter.e(this.adapter, (Lifecycle.Observer) obj);
                return;
        }
    }
}
