/*
 * Delivers a stored exception with its render callback to each renderer. Kind 0 calls onFailure
 * and every other kind calls onException.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class ErrorRunnable
                implements ListenerGroup.ResultListener {
    public final AdRenderer.RenderCallback action;
    public final int kind;
    /**
     * Passed through to the renderer as is and never thrown here.
     */
    public final Exception error;

    public ErrorRunnable(AdRenderer.RenderCallback renderCallback, Exception exception, int kind) {
        this.kind = kind;
        this.action = renderCallback;
        this.error = exception;
    }

    @Override
    public final void invoke(Object object) {
        if (this.kind != 0) {
            ((AdRenderer)object).onException(this.action, this.error);
        } else {
            ((AdRenderer)object).onFailure(this.action, this.error);
        }
    }
}
