/*
 * Runnable that applies a static call to its stored y7_2 object when run: y7_2.y for kind 0, and
 * y7_2.A for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.y7_2;

/** No-arg lifecycle deferrals on a single lifecycle object. */
public final class LifecycleTask implements Runnable {
    public final int kind;
    public final y7_2 target;

    public LifecycleTask(y7_2 t, int k) {
        kind = k;
        target = t;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                y7_2.y(target);
                return;
            default:
                y7_2.A(target);
        }
    }
}
