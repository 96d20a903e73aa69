/*
 * Runnable that passes its stored int and its target to a static method. Kind 0 casts the target
 * to n5_2 for n5_2.a, and any other kind casts it to z3_2 for z3_2.a.
 */
package app.dispatch2;

import com.inmobi.media.n5_2;
import com.my.target.z3_2;

/**
 * Int-arg deferrals, variant keyed on the kind.
 */
public final class IntCall implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public IntCall(Object t, int v, int k) {
        kind = k;
        target = t;
        value = v;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                n5_2.a((n5_2) target, value);
                return;
            default:
                z3_2.a((z3_2) target, value);
        }
    }
}
