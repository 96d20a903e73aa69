/*
 * Third hop of the callback relay: it passes a CallbackPosterRun to TaskRunner.execute, and that
 * run then submits the callback held by the originating CallbackPoster.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CallbackPosterDeepStep extends TaskBase {
	public final CallbackPosterStep parent;

	public CallbackPosterDeepStep(CallbackPosterStep value) {
		parent = value;
	}

	@Override
	public final void runPost() {
		CallbackPosterRun nextStep = new CallbackPosterRun(this);
		TaskRunner.execute(nextStep);
	}
}
