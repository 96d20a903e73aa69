/*
 * Wraps a Runnable as a TaskBase whose runPost simply calls it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class RunnableTask extends TaskBase {
	public Runnable callback;

	public RunnableTask(Runnable value) {
		callback = value;
	}

	@Override
	public final void runPost() {
		callback.run();
	}
}
