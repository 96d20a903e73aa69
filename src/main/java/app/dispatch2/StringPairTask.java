/*
 * Runnable that passes its p5_2 target and its two strings, in stored order, to a static method:
 * p5_2.a for kind 0, and p5_2.c for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.p5_2;

/**
 * Two-String deferrals with a single target.
 */
public final class StringPairTask implements Runnable {
    public final int kind;
    public final p5_2 target;
    public final String first;
    public final String second;

    public StringPairTask(p5_2 t, String a, String b, int k) {
        kind = k;
        target = t;
        first = a;
        second = b;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                p5_2.a(target, first, second);
                return;
            default:
                p5_2.c(target, first, second);
        }
    }
}
