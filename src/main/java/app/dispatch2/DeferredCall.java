package app.dispatch2;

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
     * Notifies an adapter, with first as the adapter and second as a Boolean; k is the variant the
     * callers name.
     */
    public DeferredCall(Object f, Object s, boolean b, int k) {
        kind = k;
        first = f;
        second = s;
        flag = b;
    }

    @Override public final void run() {
        notifyAdapter();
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
