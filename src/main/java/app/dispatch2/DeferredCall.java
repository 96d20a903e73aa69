package app.dispatch2;

import com.inmobi.media.a4_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.mb_2;
import com.inmobi.media.s1;

import app.adapter.AbstractAdAdapter;

/**
 * Two-arg deferrals with a flag, variant keyed on the kind.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * The caller picks the variant with k: 0 and 1 call the SDK, and any other value notifies an
     * adapter, with first as the adapter and second as a Boolean.
     */
    public DeferredCall(Object f, Object s, boolean b, int k) {
        kind = k;
        first = f;
        second = s;
        flag = b;
    }

    /**
     * Fixes kind to 1; note that the argument order differs from the four-argument constructor.
     */
    public DeferredCall(String payload, boolean flag, s1 listener) {
        this.kind = 1;
        this.first = payload;
        this.flag = flag;
        this.second = listener;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                a4_2.a((a4_2) first, (mb_2) second, flag);
                return;
            case 1:
                f2_2.d((String) first, flag, (s1) second);
                return;
            default:
                notifyAdapter();
        }
    }

    private void notifyAdapter() {
        // These casts throw ClassCastException if the kind does not match the stored argument
        // types.
        AbstractAdAdapter adapter = (AbstractAdAdapter) first;
        Boolean ready = (Boolean) second;
        boolean start = flag;

        // Listeners hear the ready state before start runs, and start runs only when flag is set.
        adapter.stateListener.onStateChanged(adapter, ready);
        if (start) {
            adapter.start();
        }
    }
}
