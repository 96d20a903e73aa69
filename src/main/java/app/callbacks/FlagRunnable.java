/*
 * Delivers a stored boolean with its render callback to each renderer, calling onFlagChanged for
 * kind 0 and onToggleChanged for every other kind.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class FlagRunnable
                implements ListenerGroup.ResultListener {
    public final AdRenderer.RenderCallback action;

    public final boolean flag;
    public final int kind;

    public FlagRunnable(AdRenderer.RenderCallback renderCallback, boolean flag, int kind) {
        this.kind = kind;
        this.action = renderCallback;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object object) {
        if (this.kind != 0) {
            ((AdRenderer)object).onToggleChanged(this.action, this.flag);
        } else {
            ((AdRenderer)object).onFlagChanged(this.action, this.flag);
        }
    }
}
