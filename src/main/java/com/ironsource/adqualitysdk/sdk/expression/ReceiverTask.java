package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.content.Intent;

/**
 * Deferred broadcast call. execute builds [receiver, context, intent, receiver args...] only when
 * it runs, and evaluates it with the receiver's scope and env.
 */
public final class ReceiverTask extends Task2 {
    public ReceiverListener receiver;
    public Context context;
    public Intent intent;

    public ReceiverTask(ReceiverListener receiverListener, Context context2, Intent intent2) {
        this.receiver = receiverListener;
        this.context = context2;
        this.intent = intent2;
    }

    @Override
    public final void execute() {
        ReceiverListener owner = this.receiver;
        owner.evaluator.evaluate(owner.scope, owner.env, WebViewFunctions.buildArgs(owner.args, new Object[]{owner, this.context, this.intent}));
    }
}
