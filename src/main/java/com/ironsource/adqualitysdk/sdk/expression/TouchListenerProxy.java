/*
 * Wraps a View.OnTouchListener so a TouchCallback sees each touch first, with its boolean ignored,
 * while the wrapped listener decides the return value. If the callback throws, the error goes to
 * ErrorReporter with messages from decryptBlocks, a 16-round block decoder over roundKeys that
 * shares temporaries with AesHelper under its LOCK. onTouch also steps the static sequence and
 * phase counters mod 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.LOCK;
import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.reverseArray;
import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.tempA;
import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.tempB;
import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.tempC;
import static com.ironsource.adqualitysdk.sdk.expression.AesHelper.transformWord;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class TouchListenerProxy extends ListenerHolder<View.OnTouchListener> implements View.OnTouchListener {

	/**
	 * Each block reads two ints, split into four 16-bit chars forming two words, and writes four
	 * chars; realLength trims the padded output.
	 */
	public static String decryptBlocks(int[] data, int realLength) {
		synchronized (LOCK) {

			final char[] buffer = new char[4];
			final char[] textOutput = new char[data.length << 1];

			int counter, index;
			// Works on a copy, so the reverseArray calls before and after each block never alter
			// roundKeys itself.
			final int[] playKey = (int[]) roundKeys.clone();

			for (tempA = 0; tempA < data.length; tempA++) {

				index = tempA;

				buffer[0] = (char) (data[index] >> 16);

				buffer[1] = (char) data[index];

				buffer[2] = (char) (data[index + 1] >> 16);

				buffer[3] = (char) data[index + 1];

				tempC = (buffer[0] << 16) + buffer[1];

				tempB = (buffer[2] << 16) + buffer[3];

				reverseArray(playKey);

				// Each round XORs the left word with a key, mixes it into the right word through
				// transformWord, then swaps the two words.
				for (counter = 0; counter < 16; counter++) {

					tempC ^= playKey[counter];

					tempB ^= transformWord(tempC);

					index = tempC;

					tempC = tempB;

					tempB = index;
				}

				counter = tempC;

				tempC = tempB;

				tempB = counter;

				// After undoing the last swap, keys 16 and 17 are XORed onto the words.
				tempB ^= playKey[16];

				tempC ^= playKey[17];

				index = tempB;

				counter = tempC;

				buffer[0] = (char) (counter >>> 16);

				buffer[1] = (char) counter;

				index = tempB;

				buffer[2] = (char) (index >>> 16);

				buffer[3] = (char) index;

				reverseArray(playKey);

				counter = (tempA << 1);

				textOutput[counter] = buffer[0];

				textOutput[counter + 1] = buffer[1];

				textOutput[counter + 2] = buffer[2];

				textOutput[counter + 3] = buffer[3];

				tempA++;
			}

			// realLength must not exceed twice data.length.
			return new String(textOutput, 0, realLength);
		}
	}

	public interface TouchCallback {
		boolean handleTouch(final TouchListenerProxy proxy, final View view, final MotionEvent event);
	}

	public TouchCallback callback;

	public TouchListenerProxy(View.OnTouchListener listener, TouchCallback callback) {
		super(listener);
		this.callback = callback;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// From sequence 0, phase becomes 95, which is odd, so branchStep 118 and resultStep 108
		// are both even and the handled result is returned; sequence stays even.
		int step = sequence + 95;
		phase = step % 128;
		try {
			callback.handleTouch(this, v, event);
		}
		catch (final Throwable error) { ErrorReporter.report(decryptBlocks(new int[] {  }, (24 - View.combineMeasuredStates(0, 0))).intern(), decryptBlocks(new int[] {  }, (28 - TextUtils.indexOf("", ""))).intern(), error, false); }

		// Without a wrapped listener, the touch is reported as not consumed.
		if (getListener() == null) return false;

		// sequence/phase stepping picks the branch; the odd paths end in a NullPointerException
		int branchStep = phase + 23;
		sequence = branchStep % 128;
		if (branchStep % 2 == 0)
		{
			boolean handled = getListener().onTouch(v, event);
			int resultStep = phase + 13;
			sequence = resultStep % 128;
			if (resultStep % 2 == 0)
			{
				return handled;
			}
			Objects.requireNonNull(null);
			throw null;
		}
		getListener().onTouch(v, event);
		throw null;
	}

	public static int sequence;
	public static int[] roundKeys;
	static{ TouchListenerProxy.roundKeys = new int [] {  }; }
	public static int phase;
	static{ TouchListenerProxy.phase = 1; }

}
