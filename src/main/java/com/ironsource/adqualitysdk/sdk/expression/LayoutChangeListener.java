/*
 * Forwards view layout changes to an evaluator with the argument list [listener, view, four new
 * bounds, four old bounds, stored args...]. It works like AttachStateListener. When direct is
 * false the call is posted as a LayoutChangeTask; otherwise it is evaluated inline. A failure in
 * building or inline evaluation is logged with the evaluator's name instead of being thrown.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public static char[] table = {};
    public List args;
    public boolean direct;
    public final Evaluator2 evaluator;
    public final Scope scope;
    public final Environment env;

    public LayoutChangeListener(WebViewFunctions outer, List args2, boolean direct2, Evaluator2 evaluator2, Scope scope2, Environment env2) {
        this.args = args2;
        this.direct = direct2;
        this.evaluator = evaluator2;
        this.scope = scope2;
        this.env = env2;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        try {
            try {
                // The ints are autoboxed. They follow the View.OnLayoutChangeListener order of
                // left, top, right, bottom, then the old left, top, right, bottom.
                List buildArgs = WebViewFunctions.buildArgs(this.args, new Object[]{this, view, i, i2, i3, i4, i5, i6, i7, i8});
                // The result is 24 only when direct is true, so the post branch runs only when
                // direct is false.
                if ((this.direct ? 24 : 50) != 24) {
                    CallResults.post(new LayoutChangeTask(this, buildArgs));
                    return;
                }
                this.evaluator.evaluate(this.scope, this.env, buildArgs);
                return;
            } catch (Throwable th) {
                // Logging path. The decoding loop below holds LogCounters.lock because its
                // counters are static and shared.
                String tag = this.env.getLogTag();
                StringBuilder builder = new StringBuilder();
                int offset = 126 - TextUtils.indexOf("", '0', 0);
                byte[] bytes = ""
                        .getBytes("ISO-8859-1");
                String message;
                synchronized (LogCounters.lock) {
                    char[] chars = table;
                    char[] decoded = new char[LogCounters.nextId = bytes.length];
                    LogCounters.lastId = 0;
                    while (LogCounters.lastId < LogCounters.nextId) {
                        int position = LogCounters.lastId;
                        int last = LogCounters.nextId - 1;
                        int current = LogCounters.lastId;
                        // Bytes are read from last to first. Each byte plus offset indexes table,
                        // and 69 is subtracted.
                        decoded[position] = (char) (chars[bytes[last - current] + offset] - 69);
                        LogCounters.lastId = current + 1;
                    }
                    message = new String(decoded);
                }
                Logger2.error(tag, builder.append(message.intern()).append(this.evaluator.getName()).toString(), th);
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
