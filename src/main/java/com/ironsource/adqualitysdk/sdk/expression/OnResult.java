/*
 * Passes the list given at construction to the fetch task's callback through onResult, using the
 * same list reference it was given.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class OnResult
extends TaskBase {
    public List list;
    public FetchTask task;

    public OnResult(FetchTask fetchTask, List list) {
        this.task = fetchTask;
        this.list = list;
    }

    @Override
    public final void run() {
        this.task.callback.onResult(this.list);
    }
}
