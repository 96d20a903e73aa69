package com.ironsource.adqualitysdk.sdk.expression;

// Alternates between the two task queues before finally handing over the callback
public final class CallbackPoster extends TaskBase {
	public final Runnable callback;

	public CallbackPoster(Runnable value) {
		callback = value;
	}

	@Override
	public final void runPost() {
		TaskRunner.execute(new CallbackPosterStep(this));
	}
}
