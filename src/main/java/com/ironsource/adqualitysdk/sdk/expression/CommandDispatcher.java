/*
 * Script-callable entry points that each build a Task2 from the payload and pass it to one
 * CallResults operation (store, schedule, complete, remove or cancel), then return null.
 * createCommand accepts either a ready Task2 at index 0 or an Evaluator2 with an argument list,
 * which it wraps in a DeferredCall bound to the session and environment. parseLongArg supplies the
 * number for the timed variants.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.List;

public final class CommandDispatcher extends ArgumentHelper {
	public final Object handleDelayedCall(Environment environment, List<Object> payload, Scope session) {
		// Uses the two-argument store with the number from parseLongArg, while handleVoidCall uses
		// the one-argument form.
		CallResults.store(createCommand(environment, payload, session), parseLongArg(payload));
		return null;
	}

	public final Object handleTimedCall(Environment environment, List<Object> payload, Scope session) {
		CallResults.schedule(createCommand(environment, payload, session), parseLongArg(payload));
		return null;
	}

	public final Object handleCommand(Environment environment, List<Object> payload, Scope session) {
		CallResults.complete(createCommand(environment, payload, session));
		return null;
	}

	public final Object handleVoidCall(Environment environment, List<Object> payload, Scope session) {
		CallResults.store(createCommand(environment, payload, session));
		return null;
	}

	public final Object handleAsyncCall(Environment environment, List<Object> payload, Scope session) {
		CallResults.remove(createCommand(environment, payload, session));
		return null;
	}

	public final Object handleEvent(Environment environment, List<Object> payload, Scope session) {
		CallResults.cancel(createCommand(environment, payload, session));
		return null;
	}

	// Takes the task from the payload, or wraps the given evaluator and its arguments in a deferred call.
	public final Task2 createCommand(Environment environment, List<Object> payload, Scope session) {
		try {
			if (isInstanceAt(payload, 0, Task2.class)) {
				return getArg(payload, 0, Task2.class);
			} else {
				Evaluator2 evaluator = getArg(payload, 0, Evaluator2.class);
				// With three or more entries, index 1 holds the number read by parseLongArg, so
				// the argument list sits at index 2; otherwise it sits at index 1. Example:
				// [evaluator, 500, list] and [evaluator, list] both pick list.
				List<Object> arguments = (payload.size() > 2)
						? listArgOrEmpty(payload, 2)
						: listArgOrEmpty(payload, 1);
				return new DeferredCall(arguments, evaluator, session, environment);
			}
		} catch (Exception ex) {
			String name = environment.getName();
			int offset = -1 - MotionEvent.axisFromString("");
			char seed = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47112);
			char[] state = "".toCharArray();
			char[] key = "".toCharArray();
			char[] encoded = "".toCharArray();
			String message;
			// The loop writes the shared StringCipher index and value fields, so the lock keeps
			// concurrent callers from interleaving.
			synchronized (StringCipher.lock) {
				char[] keyCopy = key.clone();
				char[] stateCopy = state.clone();
				keyCopy[0] = (char) (seed ^ keyCopy[0]);
				stateCopy[2] += (char) offset;
				int length = encoded.length;
				char[] decoded = new char[length];
				StringCipher.index = 0;
				while (StringCipher.index < length) {
					int current = StringCipher.index;
					int next = (current + 2) % 4;
					int target = (current + 3) % 4;
					char mixed = StringCipher.value = (char) ((keyCopy[current % 4] * 32718 + stateCopy[next]) % 65535);
					stateCopy[target] = (char) ((keyCopy[target] * 32718 + stateCopy[next]) / 65535);
					keyCopy[target] = mixed;
					int position = StringCipher.index;
					decoded[position] = (char) (int) (encoded[position] ^ keyCopy[target] ^ 0L ^ 1422705477 ^ 0);
					StringCipher.index = position + 1;
				}
				message = new String(decoded);
			}
			Logger2.log(name, message.intern(), ex);
			return null;
		}
	}

	public static long parseLongArg(List<Object> payload) {
		long result = 0;
		// An Integer at index 1 wins; otherwise index 2 is read as an Integer when present, and
		// the default is 0. Example: [eval, 100, list] gives 100, [eval, list, 100] gives 100, and
		// [eval, list] gives 0.
		if (payload.size() > 1) {
			if (isInstanceAt(payload, 1, Integer.class)) {
				return getArg(payload, 1, Integer.class);
			}
		}
		if (payload.size() > 2)  {
			result = getArg(payload, 2, Integer.class);
		}
		return result;
	}
}
