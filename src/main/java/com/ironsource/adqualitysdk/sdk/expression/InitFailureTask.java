/*
 * Runs after the init timeout and settles the init outcome. If the owner's logger exists and
 * reports ready, the listener gets adQualitySdkInitSuccess. Otherwise it gets
 * adQualitySdkInitFailed with CONNECTOR_LOAD_TIMEOUT and a message decoded under
 * PairCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

public final class InitFailureTask
		extends TaskBase {
	public InitTimeoutTask parent;

	public InitFailureTask(InitTimeoutTask source) {
		parent = source;
	}

	@Override
	public final void runPost() {
		// The logger is null after EventSender.destroy, so a destroyed sender always takes the
		// failure branch.
		if (EventSender.loggerOf(parent.owner) != null &&
				EventSender.loggerOf(parent.owner).isReady()) {
			parent.owner.getInitListener()
					.adQualitySdkInitSuccess();
			return;
		}
		ISAdQualityInitListener listener = parent.owner.getInitListener();
		ISAdQualityInitError error = ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT;
		char[] data = ""
				.toCharArray();
		String message;
		// Decodes the failure message two characters at a time
		synchronized (PairCipherState.lock) {
			char[] out = new char[data.length];
			PairCipherState.index = 0;
			char[] pair = new char[2];
			// Each step consumes two chars and applies 16 subtraction rounds, with a running sum
			// that starts at 58224 and drops by 40503 per round. Only the first 53 decoded chars
			// form the message.
			while (PairCipherState.index < data.length) {
				int index = PairCipherState.index;
				pair[0] = data[index];
				pair[1] = data[index + 1];
				int sum = 58224;
				for (int round = 0; round < 16; round++) {
					pair[1] -= pair[0] + sum ^ (pair[0] << 4) + 42639 ^ (pair[0] >>> 5) + 24321;
					pair[0] -= pair[1] + sum ^ (pair[1] << 4) + 7620 ^ (pair[1] >>> 5) + 24523;
					sum -= 40503;
				}
				int position = PairCipherState.index;
				out[position] = pair[0];
				out[position + 1] = pair[1];
				PairCipherState.index = position + 2;
			}
			message = new String(out, 0, 53);
		}
		listener.adQualitySdkInitFailed(error, message.intern());
	}
}
