/*
 * Passes one stored int and its render callback to onCountChanged of each renderer it is invoked
 * with, with no kind to choose another call.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class IntRunnable
                implements ListenerGroup.ResultListener {
    public final int value;
    public final AdRenderer.RenderCallback action;

    @Override
    public final void invoke(Object object) {
        ((AdRenderer)object).onCountChanged(this.action, this.value);
    }

    public IntRunnable(AdRenderer.RenderCallback renderCallback, int value) {
        this.action = renderCallback;
        this.value = value;
    }
}
