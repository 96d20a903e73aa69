/*
 * BroadcastReceiver that hands each broadcast to an evaluator with the argument list [receiver,
 * context, intent, stored args...]. When direct is true it evaluates inside onReceive. Otherwise
 * it posts a ReceiverTask, which builds the same list later. The scope and environment are fixed
 * at construction.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ReceiverListener extends BroadcastReceiver {
    public boolean direct;
    public final Evaluator2 evaluator;
    public final Scope scope;
    public final Environment env;
    public final List args;

    public ReceiverListener(WebViewFunctions outer, boolean z, Evaluator2 evaluator2, Scope scope2, Environment environment, List list) {
        this.direct = z;
        this.evaluator = evaluator2;
        this.scope = scope2;
        this.env = environment;
        this.args = list;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.direct) {
            // Inline path. The argument list is built here, while the deferred path builds it in
            // ReceiverTask.execute.
            this.evaluator.evaluate(this.scope, this.env, WebViewFunctions.buildArgs(this.args, new Object[]{this, context, intent}));
            return;
        }
        // Only the context and intent are captured; the task reads the evaluator, scope, env and
        // args from this receiver when it runs.
        CallResults.post(new ReceiverTask(this, context, intent));
    }
}
