/*
 * Runnable with two shared instances, each making one static no-argument call. FIRST, with kind 0,
 * calls l3_2.y. SECOND, like any nonzero kind, calls FunctionUtils.c.
 */
package app.dispatch2;

import com.inmobi.media.l3_2;
import com.smaato.sdk.core.util.fi.FunctionUtils;

public final class FunctionTask implements Runnable {
    public static final FunctionTask FIRST = new FunctionTask(0);
    public static final FunctionTask SECOND = new FunctionTask(1);

    public final int kind;

    public FunctionTask(int k) {
        this.kind = k;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                l3_2.y();
                return;
            default:
                FunctionUtils.c();
        }
    }
}
