/*
 * A Runnable that delivers one listener callback for an AbstractAdAdapter when it runs: action 0
 * reports a load through onAdLoaded, and any other value reports onAdShown.
 */
package app.adapter;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final AbstractAdAdapter target;

    public ActionRunnable(AbstractAdAdapter target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                target.listener.onAdLoaded(target);
                break;
            default:
                target.listener.onAdShown(target);
                break;
        }
    }
}
