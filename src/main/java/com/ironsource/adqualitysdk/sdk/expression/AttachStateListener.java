/*
 * Connects a view's attach and detach callbacks to script evaluators. Each callback calls
 * notifyAttached with the evaluator for that event. notifyAttached builds the argument list
 * [listener, view, stored args...]. It then either evaluates at once or, when direct is false,
 * wraps the call in an AttachStateTask for CallResults.post. The scope and environment given at
 * construction are reused for every evaluation. If building the arguments or an inline evaluation
 * fails, the error is caught and logged through Logger2 with the evaluator's name, so it does not
 * leave the view callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.Objects;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public static int index;
    public static int step = 1;
    public static char[] table = {};
    public Evaluator2 attachEvaluator;
    public Evaluator2 detachEvaluator;
    /**
     * Extra arguments placed after the listener and the view. buildArgs copies them into a new
     * list, so this list is only read.
     */
    public List args;
    /**
     * True runs the evaluator inside the view callback. False defers it through CallResults.post.
     */
    public boolean direct;
    public final Scope scope;
    public final Environment env;

    /**
     * outer is accepted but not stored.
     */
    public AttachStateListener(WebViewFunctions outer, Evaluator2 attachEvaluator2, Evaluator2 detachEvaluator2, List args2, boolean direct2, Scope scope2, Environment env2) {
        this.attachEvaluator = attachEvaluator2;
        this.detachEvaluator = detachEvaluator2;
        this.args = args2;
        this.direct = direct2;
        this.scope = scope2;
        this.env = env2;
    }

    /**
     * Shared path for both callbacks; the caller picks which evaluator runs. Argument building and
     * evaluation each have their own catch, and both jump with break call to the logging code
     * after the labeled block. A posted task's later failure is not caught here.
     */
    public final void notifyAttached(Evaluator2 evaluator, View view) {
        try {
            int next = index + 9;
            step = next % 128;
            int parity = next % 2;
            Throwable failure;
            call: {
                List buildArgs;
                try {
                    // The list is built before the direct check so that the posted task gets the
                    // finished list and does not rebuild it.
                    buildArgs = WebViewFunctions.buildArgs(this.args, new Object[]{this, view});
                    if ((this.direct ? 0 : 1) != 0) {
                        CallResults.post(new AttachStateTask(this, evaluator, buildArgs));
                        return;
                    }
                } catch (Throwable th) {
                    failure = th;
                    break call;
                }
                int after = step + 89;
                index = after % 128;
                int afterParity = after % 2;
                try {
                    // Inline path: runs in the view callback with this listener's scope and env.
                    evaluator.evaluate(this.scope, this.env, buildArgs);
                } catch (Throwable th) {
                    failure = th;
                    break call;
                }
                int last = index + 117;
                step = last % 128;
                int lastParity = last % 2;
                return;
            }
            // Reached only after a caught failure. The message text is built from table before it
            // is logged.
            String tag = this.env.getLogTag();
            StringBuilder builder = new StringBuilder();
            int offset = TextUtils.indexOf("", '0') + 128;
            byte[] bytes = ""
                    .getBytes("ISO-8859-1");
            String message;
            // LogCounters.nextId and lastId are static and shared with the same loops in other
            // classes, so the whole loop must hold LogCounters.lock.
            synchronized (LogCounters.lock) {
                char[] chars = table;
                char[] decoded = new char[LogCounters.nextId = bytes.length];
                LogCounters.lastId = 0;
                while (LogCounters.lastId < LogCounters.nextId) {
                    int position = LogCounters.lastId;
                    int last = LogCounters.nextId - 1;
                    int current = LogCounters.lastId;
                    // Reads the bytes from last to first. Each byte plus offset indexes table, and
                    // 42 is subtracted from the character found.
                    decoded[position] = (char) (chars[bytes[last - current] + offset] - 42);
                    LogCounters.lastId = current + 1;
                }
                message = new String(decoded);
            }
            Logger2.error(tag, builder.append(message.intern()).append(evaluator.getName()).toString(), failure);
        } catch (Throwable thrown) {
            // Anything thrown by the logging itself escapes unchecked through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int next = step + 67;
        index = next % 128;
        int parity = next % 2;
        notifyAttached(this.attachEvaluator, view);
        int after = index + 59;
        step = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int next = step + 53;
        index = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 0) {
            notifyAttached(this.detachEvaluator, view);
            return;
        }
        notifyAttached(this.detachEvaluator, view);
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
