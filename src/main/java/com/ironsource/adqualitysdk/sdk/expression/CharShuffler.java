/*
 * Reorders chars by seed: input i takes the next of slots 0 to 3 when seed bit i equals
 * expectedParity, else the next slot from 4 on.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CharShuffler {

	public static char[] shuffleChars(long seed, char[] rawInput, int expectedParity) {
		final int total = rawInput.length;
		final char[] shuffled = new char[total];

		int tail = 4;
		int head = 0;

		for (int i = 0; i < rawInput.length; i++) {
			long bit = (seed >>> i) & 1L;

			// Once the tail run is full, remaining chars go to the head slots.
			if ((bit == expectedParity && head < 4) || tail >= total) {
				shuffled[head] = rawInput[i];
				head++;
			} else {
				shuffled[tail] = rawInput[i];
				tail++;
			}
		}

		return shuffled;
	}

	public static int index = 0;

	public static int cursor = 0;

	public static final Object LOCK = new Object();
}
