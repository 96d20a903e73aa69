/*
 * Fires after the init timeout that EventSender.init schedules, and posts an InitFailureTask that
 * reports success or failure to the listener.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class InitTimeoutTask extends TaskBase {
	public final EventSender owner;

	public InitTimeoutTask(EventSender value) {
		owner = value;
	}

	@Override
	public final void runPost() {
		InitFailureTask nextStep = new InitFailureTask(this);
		TaskRunner.post(nextStep);
	}
}
