/*
 * Runnable that applies a static call to its stored j1_2 target when run: j1_2.f for kind 0, and
 * j1_2.c for every other kind.
 */
package app.dispatch2;

import com.inmobi.media.j1_2;

/** Further no-arg Ad-lifecycle deferrals. */
public final class AdTaskAlt implements Runnable {
    public final int kind;
    public final j1_2 target;

    public AdTaskAlt(j1_2 t, int k) {
        kind = k;
        target = t;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                j1_2.f(target);
                return;
            default:
                j1_2.c(target);
        }
    }
}
