/*
 * Runnable that forwards a target, a second object and an int code to a static method. Kind 0
 * casts them to j1_2 and w9_2, and any other kind to InterstitialAdDelegate and Activity. A
 * mismatched pair fails only when run.
 */
package app.dispatch2;

import android.app.Activity;

import com.inmobi.media.j1_2;
import com.inmobi.media.w9_2;
import com.smaato.sdk.interstitial.view.InterstitialAdDelegate;

/** Two-arg Ad deferrals forwarding a delegate callback. */
public final class DelegateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object activity;
    public final int code;

    public DelegateTask(Object t, Object a, int code, int k) {
        kind = k;
        target = t;
        activity = a;
        this.code = code;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                j1_2.a((j1_2) target, (w9_2) activity, code);
                return;
            default:
                InterstitialAdDelegate.o((InterstitialAdDelegate) target, (Activity) activity, code);
        }
    }
}
