/*
 * A Task2 that, when executed, runs its Evaluator2 with the session, frame and arguments captured
 * at construction.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class DeferredCall extends Task2 {
    public DeferredCall(List args, Evaluator2 handler, Scope session, Environment frame) {
        this.args = args;
        this.handler = handler;
        this.session = session;
        this.frame = frame;
    }

    @Override
    public final void execute() {
        // The task is prepended so the handler sees it as the first argument, then removed again,
        // so args must be a mutable list.
        args.add(0, this);
        handler.run(session, frame, args);
        args.remove(0);
    }

    public Scope session;
    public Environment frame;
    public List args;
    public Evaluator2 handler;
}
