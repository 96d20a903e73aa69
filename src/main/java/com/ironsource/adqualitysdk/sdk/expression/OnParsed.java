/*
 * Carries an int produced by ParseTask and passes it to that task's callback through onParsed when
 * the runner executes it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class OnParsed
extends TaskBase {
    public ParseTask task;
    public int count;

    public OnParsed(ParseTask parseTask, int n) {
        this.task = parseTask;
        this.count = n;
    }

    @Override
    public final void run() {
        this.task.callback.onParsed(this.count);
    }
}
