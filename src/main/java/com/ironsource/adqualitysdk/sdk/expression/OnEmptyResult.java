/*
 * Passes a new empty ArrayList to the fetch task's callback, so onResult receives an empty list
 * rather than null.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.ArrayList;

public final class OnEmptyResult
extends TaskBase {
    public FetchTask task;

    public OnEmptyResult(FetchTask fetchTask) {
        this.task = fetchTask;
    }

    @Override
    public final void run() {
        this.task.callback.onResult(new ArrayList<>());
    }
}
