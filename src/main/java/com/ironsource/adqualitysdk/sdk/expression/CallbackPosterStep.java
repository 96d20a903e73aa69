/*
 * Second hop of the relay: it runs after CallbackPoster's execute step and passes a
 * CallbackPosterDeepStep to TaskRunner.submit.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CallbackPosterStep extends TaskBase {
	public final CallbackPoster parent;

	public CallbackPosterStep(CallbackPoster value) {
		parent = value;
	}

	@Override
	public final void runPost() {
		TaskRunner.submit(new CallbackPosterDeepStep(this));
	}
}
