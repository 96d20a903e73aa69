/*
 * Passes one stored float and its render callback to onVolumeChanged of each renderer it is
 * invoked with, and has no kind.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class FloatRunnable
                implements ListenerGroup.ResultListener {
    public final float value;
    public final AdRenderer.RenderCallback action;

    @Override
    public final void invoke(Object object) {
        ((AdRenderer)object).onVolumeChanged(this.action, this.value);
    }

    public FloatRunnable(AdRenderer.RenderCallback renderCallback, float value) {
        this.action = renderCallback;
        this.value = value;
    }
}
