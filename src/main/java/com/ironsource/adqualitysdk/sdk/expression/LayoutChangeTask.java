/*
 * Deferred layout-change call. When executed, it evaluates the listener's evaluator with the
 * listener's scope and env and the argument list built at callback time.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class LayoutChangeTask extends Task2 {
    public LayoutChangeListener listener;
    public List args;

    public LayoutChangeTask(LayoutChangeListener listener2, List args2) {
        this.listener = listener2;
        this.args = args2;
    }

    @Override
    public final void execute() {
        LayoutChangeListener owner = this.listener;
        owner.evaluator.evaluate(owner.scope, owner.env, this.args);
    }
}
