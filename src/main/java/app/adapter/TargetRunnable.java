/*
 * A Runnable run for an AbstractAdAdapter: action 0 reports a failure to the adapter's listener
 * with a null reason, and any other value calls performAction instead.
 */
package app.adapter;

public final class TargetRunnable implements Runnable {
    public final int action;
    public final AbstractAdAdapter target;

    public TargetRunnable(AbstractAdAdapter target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                target.listener.onAdFailed(target, null);
                break;
            default:
                target.performAction();
                break;
        }
    }
}
