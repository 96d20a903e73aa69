/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so a SeekCallback handles each seek-complete event
 * before the wrapped listener. If the callback throws, the error goes to ErrorReporter with two
 * messages from decodePlayfair. decodePlayfair decodes chars two at a time through alphabet, a
 * lookup grid five entries wide, using index and pair fields shared in CipherState under its lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import static com.ironsource.adqualitysdk.sdk.expression.CipherState.index;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.length;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.lock;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.offset;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.seedA;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.seedB;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.xorKeyA;
import static com.ironsource.adqualitysdk.sdk.expression.CipherState.xorKeyB;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;

import ads.metrics.LayoutUtils;

public final class SeekCompleteProxy extends ListenerHolder<MediaPlayer.OnSeekCompleteListener> implements MediaPlayer.OnSeekCompleteListener {

	/**
	 * encrypted must hold at least desiredLength chars; the result is always exactly desiredLength
	 * chars long.
	 */
	public static String decodePlayfair(byte rawShift, String encrypted, int desiredLength) {
		final char[] cipherText = encrypted.toCharArray();

		synchronized (lock) {
			final char[] alphaTable = alphabet;
			final char[] outputText = new char[desiredLength];

			int effectiveLength = desiredLength;
			// An odd length leaves one unpaired last char, which is decoded alone by subtracting
			// rawShift, so the pairs cover only the even prefix.
			if (desiredLength % 2 != 0) {
				effectiveLength = desiredLength - 1;
				int fix = (cipherText[effectiveLength] - rawShift);
				outputText[effectiveLength] = (char) fix;
			}

			if (effectiveLength > 1) {
				for (index = 0; index < effectiveLength; index += 2) {

					xorKeyA = cipherText[index];

					xorKeyB = cipherText[index + 1];

					// A doubled pair skips the grid and subtracts rawShift from both chars.
					if (xorKeyA == xorKeyB) {
						int charA = (xorKeyA - rawShift);
						outputText[index] = (char) charA;

						int charB = (xorKeyB - rawShift);
						outputText[index + 1] = (char) charB;
					} else {
						// Each char value splits into a row (value / 5) and a column (value % 5),
						// so values up to 24 map inside a 25-entry grid.
						length = xorKeyA / 5;
						seedB = xorKeyA % 5;

						offset = xorKeyB / 5;
						seedA = xorKeyB % 5;

						// For a pair in the same column, both rows pass through
						// LayoutUtils.wrapIndex with grid size 5 before the lookup.
						if (seedB == seedA) {
							length = LayoutUtils.wrapIndex(length, 5, 1, 5);
							offset = LayoutUtils.wrapIndex(offset, 5, 1, 5);

							int idx1 = (length * 5) + seedB;
							int idx2 = (offset * 5) + seedA;

							outputText[index] = alphaTable[idx1];
							outputText[index + 1] = alphaTable[idx2];

						} else if (length == offset) {
							// For a pair in the same row, the columns pass through wrapIndex
							// instead.
							seedB = LayoutUtils.wrapIndex(seedB, 5, 1, 5);
							seedA = LayoutUtils.wrapIndex(seedA, 5, 1, 5);

							int idx1 = (length * 5) + seedB;
							int idx2 = (offset * 5) + seedA;

							outputText[index] = alphaTable[idx1];
							outputText[index + 1] = alphaTable[idx2];

						} else {
							// Otherwise the columns swap: chars 7 and 13 give (1,2) and (2,3), so
							// the lookup reads entries 1*5+3=8 and 2*5+2=12.
							int idx1 = (length * 5) + seedA;
							int idx2 = (offset * 5) + seedB;

							outputText[index] = alphaTable[idx1];
							outputText[index + 1] = alphaTable[idx2];
						}
					}
				}
			}

			return new String(outputText);
		}
	}

	public interface SeekCallback {
		void handleSeekComplete(final SeekCompleteProxy proxy, final MediaPlayer media);
	}

	public SeekCallback callback;

	public SeekCompleteProxy(MediaPlayer.OnSeekCompleteListener listener, SeekCallback callback) {
		super(listener);
		this.callback = callback;
	}

	@Override
	public final void onSeekComplete(MediaPlayer media) {
		try {
			callback.handleSeekComplete(this, media);
		}
		catch (final Throwable error) { ErrorReporter.report(decodePlayfair(((byte) (92 - View.MeasureSpec.getSize(0))), "", (31 + Gravity.getAbsoluteGravity(0, 0))).intern(), decodePlayfair(((byte) (8 + Gravity.getAbsoluteGravity(0, 0))), "", (35 - (android.os.Process.myPid() >> 22))).intern(), error, false); }

		if (getListener() != null)
			getListener().onSeekComplete(media);
	}

	/**
	 * Lookup grid read row-major, five entries per row, by decodePlayfair.
	 */
	public static char[] alphabet;
	static{ SeekCompleteProxy.alphabet = new char [] {  }; }

}
