package com.ironsource.adqualitysdk.sdk.expression;

/**
 * Task that passes the name and value of its LoadTask on to the loader.
 */
public final class LoadStep extends TaskBase {
    public LoadTask task;

    public LoadStep(final LoadTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        final LoadTask requestStep = this.task;
        requestStep.loader.readItem(requestStep.name, requestStep.value, false);
    }
}
