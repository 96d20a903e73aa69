/*
 * A ViewScanTask that evaluates a script with itself as the first argument. onAction inserts this
 * at index 0 of args, evaluates, then removes it, so the list returns to its earlier contents
 * before the next action.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class BatchCallback implements ViewScanTask {
    public List args;
    public Evaluator2 evaluator;
    public Scope scope;
    public Environment env;

    public BatchCallback(List list, Evaluator2 evaluator2, Scope scope2, Environment environment) {
        this.args = list;
        this.evaluator = evaluator2;
        this.scope = scope2;
        this.env = environment;
    }

    @Override
    public final void onAction() {
        this.args.add(0, this);
        this.evaluator.evaluate(this.scope, this.env, this.args);
        this.args.remove(0);
    }
}
