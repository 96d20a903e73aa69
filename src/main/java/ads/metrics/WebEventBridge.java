/*
 * Turns event callbacks that carry a JSON payload, a WebView, a View and sometimes an extra object
 * into calls on the tracker given at construction. The overloads that take plain Object arguments
 * cast them and forward to the overloads typed as WebView and View. Each typed overload builds an
 * event name with decode and hands it to trackEvent, which adds a second decoded prefix and passes
 * everything to cd_2.t with the secure flag. decode rebuilds strings from the static keyChars
 * table. Two static counters are rewritten modulo 128 on each bridge call, and their parity picks
 * between branches.
 */
package ads.metrics;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.expression.cd_2;
import com.ironsource.adqualitysdk.sdk.expression.i_2;
import com.ironsource.adqualitysdk.sdk.expression.s_2;

import java.util.Arrays;

import org.json.JSONObject;

public final class WebEventBridge extends s_2 {
	/**
	 * Static, so every instance shares it. Like tickCounter, it is only assigned (other counter +
	 * constant) % 128, which keeps both counters in 0..127 from their non-negative starting
	 * values.
	 */
	public static int offsetState = 0;
	public static int tickCounter = 1;
	/**
	 * Receives every event as the first argument of cd_2.t in trackEvent.
	 */
	public cd_2 tracker;
	/**
	 * Passed unchanged as the third argument of cd_2.t on each event.
	 */
	public boolean secure;
	/**
	 * Source table for decode: params[0] and params[1] must address a range inside it, or
	 * arraycopy throws.
	 */
	public static char[] keyChars = new char[]{};

	public WebEventBridge(final cd_2 event, final boolean flag) {
		this.tracker = event;
		this.secure = flag;
	}

	// Rebuilds a string from the shared character table: params hold offset, length, shift and rotation.
	public static String decode(boolean reversed, int[] params, String input) {
		try {
			// A non-null input supplies one flag byte per output char; the loop below adds an
			// extra one only where that byte equals 1.
			byte[] flags = input != null ? input.getBytes("") : null;
			// The loop counters are fields reached through i_2 rather than locals, so every loop
			// runs while holding this monitor.
			synchronized (i_2.ﾒ) {
				char[] chars = new char[params[1]];
				System.arraycopy(keyChars, params[0], chars,
						0, params[1]);
				char[] destination;
				if (flags != null) {
					destination = new char[params[1]];
					char c = 0;
					for (i_2.ﻐ = 0;i_2.ﻐ < params[1];
					i_2.ﻐ++) {
						// Each char is doubled, gets one more when its flag is 1, and loses the
						// previous output char, so each result depends on all earlier ones. For
						// example, table chars 10 and 30 with flags 0 and 1 give 20, then 61 - 20
						// = 41.
						if (flags[i_2.ﻐ] == 1) {
							destination[i_2.ﻐ] = ((char) (
									(chars[i_2.ﻐ] << '\001') + '\001'
											- c));
						} else {
							destination[i_2.ﻐ] = ((char) (
									(chars[i_2.ﻐ] << '\001')
											- c));
						}
						c = destination[i_2.ﻐ];
					}
					chars = destination;
				}
				// Rotates left by params[3]: with length 5 and params[3] = 2, "abcde" becomes
				// "cdeab", because the first two chars move to the end and the rest shift to the
				// front.
				if (params[3] > 0) {
					destination = new char[params[1]];
					System.arraycopy(chars, 0,
							destination, 0, params[1]);
					System.arraycopy(destination, 0, chars, params[1] - params[3],
							params[3]);
					System.arraycopy(destination, params[3], chars,
							0, params[1] - params[3]);
				}
				// Reverses the order after the rotation, so swapping these two steps would change
				// the result.
				if (reversed) {
					destination = new char[params[1]];
					for (i_2.ﻐ = 0;i_2.ﻐ < params[1];
					i_2.ﻐ++) {
						destination[i_2.ﻐ] = chars[(params[1] - i_2.ﻐ) - 1];
					}
					chars = destination;
				}
				// Char subtraction wraps modulo 65536, so a shift larger than a char's value does
				// not fail.
				if (params[2] > 0) {
					for (i_2.ﻐ = 0;i_2.ﻐ < params[1];
					i_2.ﻐ++) {
						chars[i_2.ﻐ] -= params[2];
					}
				}
				return new String(chars);
			}
		} catch (Throwable thr) {
			// Any failure, including range errors from arraycopy, leaves unwrapped as an
			// undeclared throw.
			throw rethrowUnchecked(thr);
		}
	}

	/**
	 * The combined name, secure, false and a four-element list of json, webView, obj and view go
	 * to cd_2.t. obj is null when the call comes from the three-argument typed overloads.
	 */
	public final void trackEvent(String name, JSONObject json, WebView webView, Object obj,
			View view) {
		cd_2.t(this.tracker,
				decode(true, new int[]{}, null).intern(
						) + name,
				this.secure,
				false,
				Arrays.asList(json, webView, obj, view));
		// With tickCounter at its initial 1, this sets offsetState to 50.
		offsetState = (tickCounter + 49) % 128;
		if ((tickCounter + 49) % 2 == 0) {
			return;
		} else {
			try {
				Object none = null;
				none.hashCode();
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	/**
	 * Casts obj to WebView and view to View, which throws ClassCastException for other types, then
	 * forwards to the typed ｋ. Both parity branches make the same call.
	 */
	@Override
	public final void ﻐ(JSONObject json, Object obj, Object view) {
		offsetState = (tickCounter + 95) % 128;
		if ((tickCounter + 95) % 2 != 0) {
			ｋ(json, (WebView) obj, (View) view);
		} else {
			ｋ(json, (WebView) obj, (View) view);
		}
		offsetState = (tickCounter + 113) % 128;
		if ((tickCounter + 113) % 2 == 0) {
			return;
		} else {
			try {
				Object none = null;
				none.hashCode();
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	/**
	 * Casts and forwards to the typed ﾒ; tickCounter is recomputed from offsetState first.
	 */
	@Override
	public final void ﻛ(JSONObject json, Object obj, Object view) {
		tickCounter = (offsetState + 41) % 128;
		if ((offsetState + 41) % 2 != 0) {
			ﾒ(json, (WebView) obj, (View) view);
		} else {
			ﾒ(json, (WebView) obj, (View) view);
		}
		offsetState = (tickCounter + 99) % 128;
		if ((tickCounter + 99) % 2 == 0) {
			return;
		} else {
		}
	}

	/**
	 * Casts and forwards to the typed ﻛ in either branch.
	 */
	@Override
	public final void ｋ(JSONObject json, Object obj, Object view) {
		offsetState = (tickCounter + 83) % 128;
		int i = 1;
		if ((tickCounter + 83) % 2 != 0) {
			ﻛ(json, (WebView) obj, (View) view);
			i = 0;
		} else {
			ﻛ(json, (WebView) obj, (View) view);
		}
		if (i == 1) {
			return;
		} else {
			try {
				Object none = null;
				none.hashCode();
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	/**
	 * Casts and forwards to the typed ﻐ in either branch.
	 */
	@Override
	public final void ﾇ(JSONObject json, Object obj, Object view) {
		int i = 24;
		offsetState = (tickCounter + 61) % 128;
		if ((tickCounter + 61) % 2 != 0) {
			ﻐ(json, (WebView) obj, (View) view);
			i = 60;
		} else {
			ﻐ(json, (WebView) obj, (View) view);
		}
		if (i != 24) {
			try {
				int quotient = i / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	/**
	 * Casts and forwards to the typed ﾇ; i only records which parity branch ran.
	 */
	@Override
	public final void ﾒ(JSONObject json, Object obj, Object view) {
		tickCounter = (offsetState + 97) % 128;
		int i = 81;
		if ((offsetState + 97) % 2 != 0) {
			i = 54;
			ﾇ(json, (WebView) obj, (View) view);
		} else {
			ﾇ(json, (WebView) obj, (View) view);
		}
		if (i == 54) {
			offsetState = (tickCounter + 65) % 128;
			if ((tickCounter + 65) % 2 == 0) {
				return;
			} else {
				try {
					Object none = null;
					none.hashCode();
				} catch (Throwable th) {
					throw th;
				}
			}
		}

		try {
			Object none = null;
			none.hashCode();
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Emits the event named by the unreversed decode with no extra object, updating offsetState
	 * before the call and tickCounter after it.
	 */
	@Override
	public final void ﻐ(JSONObject json, WebView webView, View view) {
		offsetState = (tickCounter + 93) % 128;
		if ((tickCounter + 93) % 2 != 0) {
		} else {
		}
		trackEvent(
				decode(false, new int[]{},
						"").
				intern(),
				json,
				webView,
				null,
				view);
		tickCounter = (offsetState + 81) % 128;
		if ((offsetState + 81) % 2 != 0) {
			return;
		} else {
			try {
				int quotient = 62 / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	/**
	 * The typed four-argument path passes the extra object to trackEvent unchanged, with the
	 * reversed decode as its name.
	 */
	@Override
	public final void ﻛ(JSONObject json, WebView webView, Object obj,
			View view) {
		tickCounter = (offsetState + 15) % 128;
		trackEvent(
				decode(true, new int[]{},
						"").intern(),
				json,
				webView,
				obj,
				view);
	}

	/**
	 * Casts and forwards to the typed four-argument ﾒ, keeping the extra argument as given.
	 */
	@Override
	public final void ｋ(JSONObject json, Object obj, Object extra, Object view) {
		int i = 15;
		offsetState = (tickCounter + 9) % 128;
		if ((tickCounter + 9) % 2 != 0) {
			i = 90;
			ﾒ(json, (WebView) obj, extra, (View) view);
		} else {
			ﾒ(json, (WebView) obj, extra, (View) view);
		}
		if (i == 15) {
			tickCounter = (offsetState + 31) % 128;
			return;
		}
		try {
			Object none = null;
			none.hashCode();
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Casts and forwards to the typed four-argument ﻛ in either branch.
	 */
	@Override
	public final void ﾇ(JSONObject json, Object obj, Object extra, Object view) {
		int i = 0;
		tickCounter = (offsetState + 99) % 128;
		if ((offsetState + 99) % 2 == 0) {
			i = 1;
			ﻛ(json, (WebView) obj, extra, (View) view);
		} else {
			ﻛ(json, (WebView) obj, extra, (View) view);
		}
		if (i == 0) {
			tickCounter = (offsetState + 67) % 128;
			if ((offsetState + 67) % 2 != 0) {
				return;
			} else {
				try {
					Object none = null;
					none.hashCode();
				} catch (Throwable th) {
					throw th;
				}
			}
		}
		try {
			Object none = null;
			none.hashCode();
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Casts and forwards to the typed four-argument ﾇ in either branch.
	 */
	@Override
	public final void ﾒ(JSONObject json, Object obj, Object extra, Object view) {
		int i = 9;
		offsetState = (tickCounter + 9) % 128;
		if ((tickCounter + 9) % 2 != 0) {
			i = 76;
			ﾇ(json, (WebView) obj, extra, (View) view);
		} else {
			ﾇ(json, (WebView) obj, extra, (View) view);
		}
		if (i != 76) {
			return;
		}
		try {
			Object none = null;
			none.hashCode();
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Parity chooses the name: an even offsetState + 13 uses the unreversed decode, and an odd one
	 * the reversed. For example, offsetState 50 gives 63, which is odd, so decode(true, ...) runs.
	 */
	@Override
	public final void ﻛ(JSONObject json, WebView webView, View view) {
		tickCounter = (offsetState + 13) % 128;
		trackEvent(
				((offsetState + 13) % 2 == 0 ? decode(false, new int[]{},
						"") : decode(true, new int[]{},
						"")).intern(),
				json,
				webView,
				null,
				view);
	}

	/**
	 * Always uses the reversed decode; the empty parity branches have no effect on the event.
	 */
	@Override
	public final void ｋ(JSONObject json, WebView webView, View view) {
		tickCounter = (offsetState + 43) % 128;
		if ((offsetState + 43) % 2 != 0) {
		} else {
		}
		trackEvent(
				decode(true, new int[]{},
						"").
				intern(),
				json,
				webView,
				null,
				view);
		tickCounter = (offsetState + 65) % 128;
		if ((offsetState + 65) % 2 != 0) {
			return;
		} else {
		}
	}

	/**
	 * An odd tickCounter + 79 selects the unreversed decode. With tickCounter at 1 the sum is 80,
	 * which is even, so the reversed one is used.
	 */
	@Override
	public final void ﾇ(JSONObject json, WebView webView, View view) {
		offsetState = (tickCounter + 79) % 128;
		boolean canResolve = (tickCounter + 79) % 2 != 0;
		trackEvent(
				(canResolve ? decode(false, new int[]{},
						"") : decode(true, new int[]{},
						"")).intern(),
				json,
				webView,
				null,
				view);
	}

	/**
	 * Both branches of the parity test call the same unreversed decode, so only offsetState
	 * changes with the counter.
	 */
	@Override
	public final void ﾒ(JSONObject json, WebView webView, View view) {
		offsetState = (tickCounter + 103) % 128;
		trackEvent(
				((tickCounter + 103) % 2 != 0 ? decode(false, new int[]{},
						"") : decode(false, new int[]{},
						"")).intern(),
				json,
				webView,
				null,
				view);
	}

	/**
	 * Same parity choice as the typed three-argument ﾇ, with an offset of 47, and it also forwards
	 * obj.
	 */
	@Override
	public final void ﾇ(JSONObject json, WebView webView, Object obj,
			View view) {
		offsetState = (tickCounter + 47) % 128;
		trackEvent(
				((tickCounter + 47) % 2 != 0 ? decode(false, new int[]{},
						"") : decode(true, new int[]{},
						"")).intern(),
				json,
				webView,
				obj,
				view);
	}

	/**
	 * Always uses the unreversed decode and forwards obj, then updates tickCounter from the new
	 * offsetState.
	 */
	@Override
	public final void ﾒ(JSONObject json, WebView webView, Object obj,
			View view) {
		offsetState = (tickCounter + 33) % 128;
		trackEvent(
				decode(false, new int[]{},
						"").
				intern(),
				json,
				webView,
				obj,
				view);
		tickCounter = (offsetState + 11) % 128;
		if ((offsetState + 11) % 2 != 0) {
			return;
		} else {
			try {
				int quotient = 61 / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable propagates
		// as it is. The RuntimeException return type only lets callers write throw before the
		// call.
		throw (T) thrown;
	}
}
