/*
 * Last hop of the relay: it walks deepStep.parent.parent to reach the CallbackPoster and submits
 * its callback through TaskRunner.submit.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CallbackPosterRun extends TaskBase {
	public CallbackPosterDeepStep deepStep;

	public CallbackPosterRun(CallbackPosterDeepStep source) {
		deepStep = source;
	}

	@Override
	public final void runPost() {
		TaskRunner.submit(this.deepStep.parent.parent.callback);
	}
}
