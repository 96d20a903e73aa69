/*
 * Deferred form of one AttachStateListener call. It holds the chosen evaluator and the argument
 * list already built. When executed, it evaluates them with the listener's scope and environment.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class AttachStateTask extends Task2 {
    public AttachStateListener listener;
    public Evaluator2 evaluator;
    public List args;

    public AttachStateTask(AttachStateListener listener2, Evaluator2 evaluator2, List args2) {
        this.listener = listener2;
        this.evaluator = evaluator2;
        this.args = args2;
    }

    @Override
    public final void execute() {
        Evaluator2 target = this.evaluator;
        AttachStateListener owner = this.listener;
        target.evaluate(owner.scope, owner.env, this.args);
    }
}
