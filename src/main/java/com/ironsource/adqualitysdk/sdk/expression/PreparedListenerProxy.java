/*
 * Wraps a MediaPlayer.OnPreparedListener so a PreparedCallback handles each prepared event before
 * the wrapped listener does. If the callback throws, the error goes to ErrorReporter with two
 * messages built by decodeText. decodeText is a char-shifting decoder whose loop counters live in
 * ShiftDecodeState and are guarded by its LOCK.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import static com.ironsource.adqualitysdk.sdk.expression.ShiftDecodeState.LOCK;
import static com.ironsource.adqualitysdk.sdk.expression.ShiftDecodeState.counterA;
import static com.ironsource.adqualitysdk.sdk.expression.ShiftDecodeState.counterB;
import static com.ironsource.adqualitysdk.sdk.expression.ShiftDecodeState.counterC;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class PreparedListenerProxy extends ListenerHolder<MediaPlayer.OnPreparedListener> implements MediaPlayer.OnPreparedListener {

	/**
	 * Adds outputShift minus 67 to each of the first outputLength chars, so ciphertext must hold
	 * at least that many; it then optionally rotates and reverses the result.
	 */
	public static String decodeText(int shiftPeriod, int outputLength, String ciphertext, int outputShift, boolean reverseOutput) {
		final char[] chars = ciphertext.toCharArray();

		synchronized (LOCK) {

			final char[] temp = new char[outputLength];

			for (counterB = 0; counterB < outputLength; counterB++) {

				counterA = chars[counterB];

				temp[counterB] = (char) (counterA + outputShift);

				temp[counterB] -= 67;
			}

			// Rotates left by shiftPeriod: with length 5 and period 2, abcde becomes cdeab; a
			// period above outputLength makes arraycopy throw.
			if (shiftPeriod > 0) {

				counterC = shiftPeriod;

				final char[] shifted = new char[outputLength];

				System.arraycopy(temp, 0, shifted, 0, outputLength);

				System.arraycopy(shifted, 0, temp, outputLength - counterC, counterC);

				System.arraycopy(shifted, counterC, temp, 0, outputLength - counterC);
			}

			if (reverseOutput) {

				final char[] reversed = new char[outputLength];

				for (counterB = 0; counterB < outputLength; counterB++)
					reversed[counterB] = temp[outputLength - counterB - 1];

				return new String(reversed);
			}

			return new String(temp);
		}
	}

	public interface PreparedCallback {
		void handlePrepared(final PreparedListenerProxy proxy, final MediaPlayer media);
	}

	public PreparedCallback callback;

	public PreparedListenerProxy(MediaPlayer.OnPreparedListener listener, PreparedCallback callback) {
		super(listener);
		this.callback = callback;
	}

	@Override
	public final void onPrepared(MediaPlayer media) {
		// The callback runs first, and a throw from it is reported instead of propagated, so the
		// wrapped listener is still reached.
		try {
			callback.handlePrepared(this, media);
		}
		catch (final Throwable error) { ErrorReporter.report(decodeText((18 - (KeyEvent.getMaxKeyCode() >> 16)), (27 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), "", (169 - View.resolveSizeAndState(0, 0, 0)), false).intern(), decodeText((4 + Color.blue(0)), (31 - TextUtils.indexOf("", "", 0, 0)), "", (163 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), false).intern(), error, false); }

		if (getListener() != null)
			getListener().onPrepared(media);
	}

}
