/*
 * Task whose `ﻐ` method calls `au_2.x` with the sender and the value of `ar_2.ﾒ().ﾇ()`. It then
 * snapshots the keys of the shared map `az.a` and passes them, with the stored context and
 * callback, to the sender's `m` method. On the branch that returns normally, it finally registers
 * a `CompletionCallback` wrapping this task with `ar_2.ﾒ()`.
 */
package ads.metrics;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.expression.ar_2;
import com.ironsource.adqualitysdk.sdk.expression.au_2;
import com.ironsource.adqualitysdk.sdk.expression.az;
import com.ironsource.adqualitysdk.sdk.expression.ij_2;

import java.util.ArrayList;
import java.util.Map;

public final class AdCleanupTask extends ij_2 {
    public final au_2 sender;
    public Context context;
    public Runnable callback;

    public AdCleanupTask(au_2 eventSender, Context context, Runnable runnable) {
        this.sender = eventSender;
        this.context = context;
        this.callback = runnable;
    }

    @Override
    public final void ﻐ() {
        au_2.x(this.sender, ar_2.ﾒ().ﾇ());
        au_2 owner = this.sender;
        Context context = this.context;
        Map registry = az.a;
        // Copies the keys into a new list, so later changes to `az.a` do not alter what `m`
        // receives.
        ArrayList list = new ArrayList<>(az.a.keySet());
        // Updates `az`'s static counters; only the 75 branch does the work and returns.
        int step = az.k + 59;
        az.j = step % 128;
        if ((step % 2 != 0 ? 37 : 75) == 75) {
            Runnable callback = this.callback;
            int nextStep = au_2.p + 67;
            au_2.q = nextStep % 128;
            int marker = nextStep % 2 == 0 ? 30 : 91;
            owner.m(context, list, callback);
            if (marker != 91) {
                try {
                    int quotient = 75 / 0;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            int lastStep = au_2.q + 99;
            au_2.p = lastStep % 128;
            int parity = lastStep % 2;
            // Registered after `m` returns, and it holds this task so it can reach the stored
            // fields.
            ar_2.ﾒ().ﻛ(new CompletionCallback(this));
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }
}
