/*
 * Runnable that passes a String and a flag to a static method, with kind fixed by the constructor
 * used. The p5_2 constructor sets kind 1, and run then calls p5_2.b with target, flag and text.
 * The s1 constructor sets kind 0, and run then calls f2_2.b with text, flag and listener.
 */
package app.dispatch2;

import com.inmobi.media.f2_2;
import com.inmobi.media.p5_2;
import com.inmobi.media.s1;

/**
 * String-and-flag deferrals, variant keyed on the kind.
 */
public final class StringCall implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final String text;

    public StringCall(p5_2 t, boolean f, String tracking) {
        kind = 1;
        target = t;
        flag = f;
        text = tracking;
    }

    public StringCall(String payload, boolean flag, s1 listener) {
        this.kind = 0;
        this.text = payload;
        this.flag = flag;
        this.target = listener;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                f2_2.b(text, flag, (s1) target);
                return;
            default:
                p5_2.b((p5_2) target, flag, text);
        }
    }
}
