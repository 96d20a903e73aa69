/*
 * Helpers that script code calls to read and hook views, media players, WebViews and broadcasts
 * through argument lists. Each create* method reads an Evaluator2 and an optional extra-argument
 * list from the list. It returns a listener whose callback evaluates the script with [listener,
 * event values..., extras] built by buildArgs. If construction throws, it logs the error and
 * returns null instead. Each set* method installs a callback on a view or player. When the boolean
 * flag is true the callback goes in as given; otherwise it is first wrapped in a decorator that
 * defers it through CallResults.post.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class WebViewFunctions extends ArgumentHelper {
    /**
     * Static counters. Most methods add a constant to one, store the sum modulo 128 in the other,
     * and take the sum's parity. Several methods use that parity to choose which list position to
     * read.
     */
    public static int index;
    public static int step = 1;
    /**
     * Character table indexed by decodeText. The listener classes each have their own table.
     */
    public static char[] table = {};

    /**
     * Builds a string from encoded. The bytes are read from last to first. Each byte plus offset
     * indexes table, and 294 is subtracted from the character found. Only offset and encoded
     * affect the result.
     */
    public static String decodeText(int offset, int[] keys, String text, String encoded) {
        try {
            byte[] bytes = encoded.getBytes("");
            String result;
            synchronized (LogCounters.lock) {
                char[] chars = table;
                // nextId and lastId are static fields of LogCounters that other classes also use,
                // so the loop holds LogCounters.lock from start to finish.
                char[] decoded = new char[LogCounters.nextId = bytes.length];
                LogCounters.lastId = 0;
                while (LogCounters.lastId < LogCounters.nextId) {
                    int position = LogCounters.lastId;
                    int last = LogCounters.nextId - 1;
                    int current = LogCounters.lastId;
                    decoded[position] = (char) (chars[bytes[last - current] + offset] - 294);
                    LogCounters.lastId = current + 1;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new ArrayList with the values first, then the entries of list; a null list adds
     * nothing. For example, values [a, b] and list [x] give [a, b, x]. The caller's list is never
     * changed.
     */
    public static List<Object> concatArgs(List<Object> list, Object... values) {
        ArrayList result = new ArrayList<>(Arrays.asList(values));
        if ((list != null ? 1 : 0) != 0) {
            int next = step + 97;
            index = next % 128;
            int marker = next % 2 != 0 ? 35 : 93;
            result.addAll(list);
            if (marker != 93) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * Builds a string by stepping a four-slot key and state. Both start as clones of keyText and
     * seedText, with mask XORed into key[0] and shift added to state[2]. Each output character is
     * the input character XORed with the new key slot and 41476. keyText and seedText need at
     * least four characters, because slots up to index 3 are used.
     */
    public static String decodeKey(int shift, char mask, String encoded, String keyText, String seedText) {
        char[] seedChars = seedText.toCharArray();
        char[] keyChars = keyText.toCharArray();
        char[] encodedChars = encoded.toCharArray();
        // DecodeKeys.count and current are static, so the whole loop runs under DecodeKeys.LOCK.
        synchronized (DecodeKeys.LOCK) {
            char[] key = keyChars.clone();
            char[] state = seedChars.clone();
            key[0] = (char) (mask ^ key[0]);
            state[2] += (char) shift;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            DecodeKeys.count = 0;
            while (true) {
                int position = DecodeKeys.count;
                if (position >= length) {
                    return new String(decoded);
                }
                // For position 0, left is 2 and right is 3. Slot 3 of the key gets (key[0] * 32718
                // + state[2]) % 65535. Slot 3 of the state gets the quotient of key[3] * 32718 +
                // state[2] divided by 65535, computed from the old key[3].
                int left = (position + 2) % 4;
                int right = (position + 3) % 4;
                char mixed = DecodeKeys.current = (char) ((key[position % 4] * 32718 + state[left]) % 65535);
                state[right] = (char) ((key[right] * 32718 + state[left]) / 65535);
                key[right] = mixed;
                int current = DecodeKeys.count;
                // The 0L and 0 terms leave the value unchanged; only key[right] and 41476 alter
                // the character.
                decoded[current] = (char) (encodedChars[current] ^ key[right] ^ 0L ^ 0 ^ 41476);
                DecodeKeys.count = current + 1;
            }
        }
    }

    /**
     * Returns true only when the list has an element at position and that element reads as Boolean
     * true. A shorter list gives false. Callers use this for optional direct or raw flags.
     */
    public static boolean getBooleanArg(List<Object> list, int position) {
        int next = step + 51;
        index = next % 128;
        int parity = next % 2;
        if (list.size() > position && (ArgumentHelper.getArg(list, position, Boolean.class).booleanValue() ? 0 : 1) != 1) {
            int after = step + 77;
            index = after % 128;
            if ((after % 2 != 0 ? 13 : 80) != 80) {
                try {
                    int trap = 2 / 0;
                    return true;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Every listener uses this to build its evaluator arguments. It delegates to concatArgs, so
     * the event values come before the stored extra arguments.
     */
    public static List buildArgs(List list, Object[] values) {
        int next = index + 25;
        step = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 0) {
            return concatArgs(list, values);
        }
        concatArgs(list, values);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The list position that supplies the WebView depends on parity. For example, step 1 gives
     * next 94, which is even, so position 0 is read. An odd sum reads position 1.
     */
    public static WebChromeClient getWebChromeClient(List<Object> list) {
        int next = step + 93;
        index = next % 128;
        WebChromeClient client = UrlHandler.getWebChromeClient((next % 2 != 0 ? 1 : 0) != 1 ? ArgumentHelper.getArg(list, 0, WebView.class)
                : ArgumentHelper.getArg(list, 1, WebView.class));
        int after = step + 27;
        index = after % 128;
        int afterParity = after % 2;
        return client;
    }

    /**
     * Reads the WebView at position 0 and returns the client that UrlHandler reports for it.
     */
    public static WebViewClient getWebViewClient(List<Object> list) {
        int next = index + 35;
        step = next % 128;
        int parity = next % 2;
        WebViewClient client = UrlHandler.getWebViewClient(ArgumentHelper.getArg(list, 0, WebView.class));
        int after = step + 55;
        index = after % 128;
        int afterParity = after % 2;
        return client;
    }

    /**
     * Calls resetChromeClient on the WebViewTracker at position 0; the result seen by the script
     * is null.
     */
    public static Object invokeJsFirst(List<Object> list) {
        int next = step + 111;
        index = next % 128;
        int parity = next % 2;
        ArgumentHelper.getArg(list, 0, WebViewTracker.class).resetChromeClient();
        int after = step + 27;
        index = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return null;
        }
        try {
            int trap = 46 / 0;
            return null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads a BridgeMarker at position 0 or position 1, depending on the parity of index + 119. It
     * returns null when none is found; otherwise it returns the marker's value.
     */
    public static Object getCallbackResult(List<Object> list) {
        int next = index + 119;
        step = next % 128;
        BridgeMarker marker;
        if ((next % 2 == 0 ? 77 : 46) != 46) {
            marker = ArgumentHelper.getArg(list, 1, BridgeMarker.class);
            if (marker == null) {
                return null;
            }
        } else {
            marker = ArgumentHelper.getArg(list, 0, BridgeMarker.class);
            if ((marker != null ? 80 : 48) == 48) {
                return null;
            }
        }
        Object value = marker.getValue();
        int after = step + 41;
        index = after % 128;
        if ((after % 2 != 0 ? 41 : 4) != 41) {
            return value;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes the object at position 0 to ProxyHelper.isValid and returns its answer.
     */
    public static boolean isValidArg(List<Object> list) {
        int next = index + 107;
        step = next % 128;
        if (next % 2 == 0) {}
        boolean valid = ProxyHelper.isValid(ArgumentHelper.getArg(list, 0, Object.class));
        int after = step + 15;
        index = after % 128;
        int afterParity = after % 2;
        return valid;
    }

    /**
     * Gets the WebViewTracker for the WebView at position 0 from WebViewTracker.getInstance,
     * passing a decoded name and false.
     */
    public static WebViewTracker createWebViewHelper(List<Object> list) {
        int next = step + 5;
        index = next % 128;
        int parity = next % 2;
        WebViewTracker webViewTracker = WebViewTracker.getInstance(ArgumentHelper.getArg(list, 0, WebView.class),
                decodeText(ExpandableListView.getPackedPositionGroup(0L) + 127, null, null,
                "").intern(), false);
        int after = step + 119;
        index = after % 128;
        if ((after % 2 != 0 ? 29 : 16) != 16) {
            try {
                int trap = 31 / 0;
                return webViewTracker;
            } catch (Throwable e) {
                throw e;
            }
        }
        return webViewTracker;
    }

    /**
     * Calls resetClient on the WebViewTracker at position 0 and gives the script null.
     */
    public static Object invokeJsNext(List<Object> list) {
        int next = step + 111;
        index = next % 128;
        if (next % 2 != 0) {}
        ArgumentHelper.getArg(list, 0, WebViewTracker.class).resetClient();
        int after = step + 25;
        index = after % 128;
        if ((after % 2 != 0 ? 7 : 94) != 7) {
            return null;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the touch listener that ViewUtils2 reports for the view at position 0.
     */
    public static View.OnTouchListener getTouchListener(List<Object> list) {
        int next = index + 105;
        step = next % 128;
        if (next % 2 == 0) {}
        return ViewUtils2.getTouchListener(ArgumentHelper.getArg(list, 0, View.class));
    }

    /**
     * Registers the ViewScanTask at position 0, usually one made by createBatchCallback, with the
     * shared ViewScanner. removePendingCallback undoes this registration.
     */
    public static Object addPendingCallback(List<Object> list) {
        int next = index + 13;
        step = next % 128;
        int parity = next % 2;
        ViewScanTask task = ArgumentHelper.getArg(list, 0, ViewScanTask.class);
        ViewScanner.getInstance().addTask(task);
        int after = index + 25;
        step = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 79 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * Expects the attach evaluator at position 0, the detach evaluator at 1, the extra list at 2
     * (empty when absent) and the direct flag at 3. Any Exception while reading them is logged and
     * makes the method return null.
     */
    public final Object createAttachStateListener(Environment environment, List<Object> list, Scope scope) {
        int zero = 0;
        AttachStateListener listener;
        try {
            Evaluator2 attachEvaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            Evaluator2 detachEvaluator = ArgumentHelper.getArg(list, 1, Evaluator2.class);
            List<Object> args = ArgumentHelper.listArgOrEmpty(list, 2);
            boolean direct = getBooleanArg(list, 3);
            listener = new AttachStateListener(this, attachEvaluator, detachEvaluator, args, direct, scope, environment);
        } catch (Exception e) {
            // The message is decoded only on this failure path; the key and mask arguments come
            // from platform constants shifted right.
            Logger2.error(environment.getLogTag(),
                    decodeKey(ViewConfiguration.getTapTimeout() >> 16,
                    (char) (19452 - (ViewConfiguration.getScrollBarSize() >> 8)),
                    "",
                    "", "").intern(), e);
            return null;
        }
        int next = index + 101;
        step = next % 128;
        if ((next % 2 == 0 ? 1 : zero) == 0) {
            return listener;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Expects the evaluator at position 0 and the extras at position 1. The returned callback
     * always evaluates synchronously. To defer it, install it with setSeekCompleteListener and a
     * false flag.
     */
    public final Object createSeekCallback(Environment environment, List<Object> list, Scope scope) {
        int zero;
        SeekCompleteProxy.SeekCallback callback;
        try {
            zero = 0;
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new SeekCompleteProxy.SeekCallback() {
                @Override
                public final void handleSeekComplete(SeekCompleteProxy seekCompleteProxy, MediaPlayer mediaPlayer) {
                    // Here this is the anonymous callback, so the script receives it first, then
                    // the proxy, the player and the extras.
                    evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, seekCompleteProxy, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            Logger2.error(environment.getLogTag(),
                    decodeText(127 - (KeyEvent.getMaxKeyCode() >> 16), null, null,
                    "")
                    .intern(), e);
            return null;
        }
        int next = index + 83;
        step = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 0) {
            return callback;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same layout as createSeekCallback, but for player events. The script receives [callback,
     * proxy, player, extras...], evaluated synchronously.
     */
    public final Object createPlayerPreparedCallback(Environment environment, List<Object> list, Scope scope) {
        PlayerListenerProxy.PlayerCallback callback;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new PlayerListenerProxy.PlayerCallback() {
                @Override
                public final void handlePlayerEvent(PlayerListenerProxy playerListenerProxy, MediaPlayer mediaPlayer) {
                    evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, playerListenerProxy, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            String tag = environment.getLogTag();
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            Logger2.error(tag,
                    decodeText((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 128, null, null,
                    "")
                    .intern(), e);
            return null;
        }
        int next = step + 7;
        index = next % 128;
        int parity = next % 2;
        return callback;
    }

    /**
     * Expects the evaluator at position 0, the extras at 1 and the direct flag at 2. It returns a
     * LayoutChangeListener, or null after logging if reading them throws.
     */
    public final Object createLayoutChangeListener(Environment environment, List<Object> list, Scope scope) {
        LayoutChangeListener listener;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List<Object> args = ArgumentHelper.listArgOrEmpty(list, 1);
            boolean direct = getBooleanArg(list, 2);
            listener = new LayoutChangeListener(this, args, direct, evaluator, scope, environment);
        } catch (Exception e) {
            Logger2.error(environment.getLogTag(),
                    decodeText(127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), null, null,
                    "")
                    .intern(), e);
            return null;
        }
        int next = index + 41;
        step = next % 128;
        if ((next % 2 == 0 ? 49 : 16) != 16) {
            try {
                int trap = 72 / 0;
                return listener;
            } catch (Throwable e) {
                throw e;
            }
        }
        return listener;
    }

    /**
     * Installs the callback at position 1 on the view at position 0. A false or missing flag at
     * position 2 wraps it in ViewClickListener, so clicks are posted. True installs it unchanged.
     */
    public final Object setViewClickListener(List<Object> list) {
        int zero = 0;
        View view = ArgumentHelper.getArg(list, 0, View.class);
        ClickProxy.ClickCallback callback = ArgumentHelper.getArg(list, 1, ClickProxy.ClickCallback.class);
        // 81 marks a true flag, so the first branch, which wraps the callback, runs only when the
        // flag is false.
        if ((getBooleanArg(list, 2) ? 81 : 96) != 81) {
            ViewUtils2.setClickCallback(view, new ViewClickListener(callback));
        } else {
            int next = step + 75;
            index = next % 128;
            int parity = next % 2;
            ViewUtils2.setClickCallback(view, callback);
        }
        int after = index + 95;
        step = after % 128;
        if ((after % 2 != 0 ? 1 : zero) != 0) {
            return null;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns null when position 0 holds no evaluator. The extras at position 1 are read only when
     * the list has more than one element.
     */
    public final ViewScanTask createBatchCallback(Environment environment, List<Object> list, Scope scope) {
        Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
        // The extras are copied into a list that the callback owns. BatchCallback inserts into and
        // removes from this copy, so the caller's list is never touched.
        ArrayList args = new ArrayList<>();
        int size = list.size();
        int one = 1;
        if ((size > 1 ? 0 : 1) != 1) {
            int next = step + 105;
            index = next % 128;
            int parity = next % 2;
            args.addAll(ArgumentHelper.getArg(list, 1, List.class));
        }
        if (evaluator != null) {
            return new BatchCallback(args, evaluator, scope, environment);
        }
        int after = index + 13;
        step = after % 128;
        if ((after % 2 != 0 ? 0 : one) != 0) {
            try {
                int trap = 35 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * Expects the evaluator at position 0 and the extras at 1. It returns a ClickCallback that
     * evaluates [callback, proxy, view, extras...] synchronously, or null after logging a failure.
     */
    public final Object createViewClickCallback(Environment environment, List<Object> list, Scope scope) {
        ClickProxy.ClickCallback callback;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new ClickProxy.ClickCallback() {
                @Override
                public final void onClick(ClickProxy clickProxy, View view) {
                    evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, clickProxy, view}));
                }
            };
        } catch (Exception e) {
            Logger2.error(environment.getLogTag(),
                    decodeKey(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, (char) (Color.rgb(0, 0, 0) + 16777216),
                    "",
                    "", "").intern(), e);
            return null;
        }
        int next = index + 39;
        step = next % 128;
        int parity = next % 2;
        return callback;
    }

    /**
     * The flag at position 2 works as in setViewClickListener. True installs the touch callback
     * unchanged; false wraps it in TouchListener, which posts a copy of each event and returns
     * false.
     */
    public final Object setTouchListener(List<Object> list) {
        View view = ArgumentHelper.getArg(list, 0, View.class);
        TouchListenerProxy.TouchCallback callback = ArgumentHelper.getArg(list, 1, TouchListenerProxy.TouchCallback.class);
        if ((getBooleanArg(list, 2) ? 54 : 94) != 94) {
            int next = index + 101;
            step = next % 128;
            int parity = next % 2;
            ViewUtils2.setTouchCallback(view, callback);
        } else {
            ViewUtils2.setTouchCallback(view, new TouchListener(callback));
            int next = index + 61;
            step = next % 128;
            int parity = next % 2;
        }
        return null;
    }

    /**
     * Expects the evaluator at position 0, the extras at 1 and the direct flag at 2. It returns a
     * ReceiverListener, or null after logging a failure.
     */
    public final Object createReceiverListener(Environment environment, List<Object> list, Scope scope) {
        ReceiverListener listener;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List<Object> args = ArgumentHelper.listArgOrEmpty(list, 1);
            boolean direct = getBooleanArg(list, 2);
            listener = new ReceiverListener(this, direct, evaluator, scope, environment, args);
        } catch (Exception e) {
            Logger2.error(environment.getLogTag(),
                    decodeText((android.os.Process.myPid() >> 22) + 127, null, null,
                    "")
                    .intern(), e);
            return null;
        }
        int next = step + 67;
        index = next % 128;
        if ((next % 2 != 0 ? 46 : 74) != 46) {
            return listener;
        }
        try {
            int trap = 80 / 0;
            return listener;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Expects the evaluator at position 0 and the extras at 1. The callback's boolean result is
     * the script's result read through isTrue.
     */
    public final Object createPlayerInfoCallback(Environment environment, List<Object> list, Scope scope) {
        InfoListenerProxy.InfoCallback callback;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new InfoListenerProxy.InfoCallback() {
                @Override
                public final boolean handleInfo(InfoListenerProxy infoListenerProxy, MediaPlayer mediaPlayer, int what, int extra) {
                    // The returned boolean reaches the player only when this callback is installed
                    // unwrapped. PlayerInfoListener always returns false.
                    return evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, infoListenerProxy, mediaPlayer, what, extra})).isTrue();
                }
            };
        } catch (Exception e) {
            String tag = environment.getLogTag();
            int shift = KeyEvent.getMaxKeyCode() >> 16;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger2.error(tag,
                    decodeKey(shift, (char) (3652 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                    "",
                    "", "").intern(), e);
            return null;
        }
        int next = step + 123;
        index = next % 128;
        int parity = next % 2;
        return callback;
    }

    /**
     * Returns the click listener that ViewUtils2 reports for the view at position 0.
     */
    public static View.OnClickListener getClickListener(List<Object> list) {
        int next = step + 35;
        index = next % 128;
        if (next % 2 != 0) {}
        View.OnClickListener listener = ViewUtils2.getClickListener(ArgumentHelper.getArg(list, 0, View.class));
        int after = step + 5;
        index = after % 128;
        int afterParity = after % 2;
        return listener;
    }

    /**
     * Installs the seek callback at position 1 on the player at position 0. A true flag at
     * position 2 installs it unchanged; otherwise PlayerErrorListener posts each call.
     */
    public final Object setSeekCompleteListener(List<Object> list) {
        int next = index + 81;
        step = next % 128;
        int parity = next % 2;
        MediaPlayer player = ArgumentHelper.getArg(list, 0, MediaPlayer.class);
        SeekCompleteProxy.SeekCallback callback = ArgumentHelper.getArg(list, 1, SeekCompleteProxy.SeekCallback.class);
        if ((getBooleanArg(list, 2) ? 22 : 90) != 90) {
            ViewUtils2.setSeekCallback(player, callback);
            int after = step + 7;
            index = after % 128;
            int afterParity = after % 2;
        } else {
            ViewUtils2.setSeekCallback(player, new PlayerErrorListener(callback));
        }
        return null;
    }

    /**
     * Argument positions depend on parity. An even step + 109 reads the player at 0, the callback
     * at 1 and the flag at 2. An odd sum reads the callback at 0, the player at 1 and the flag at
     * 3. For example, step 1 gives 110, which is even, so the first layout is used. Without the
     * flag, PlayerPreparedListener wraps the callback.
     */
    public final Object setPlayerPreparedListener(List<Object> list) {
        int next = step + 109;
        index = next % 128;
        int parity = next % 2;
        int one = 1;
        assign: {
            MediaPlayer player;
            PlayerListenerProxy.PlayerCallback callback;
            if ((parity != 0 ? 0 : 1) != 1) {
                player = ArgumentHelper.getArg(list, 1, MediaPlayer.class);
                callback = ArgumentHelper.getArg(list, 0, PlayerListenerProxy.PlayerCallback.class);
                if (getBooleanArg(list, 3)) {
                    ViewUtils2.setPlayerCallback(player, callback);
                    break assign;
                }
            } else {
                player = ArgumentHelper.getArg(list, 0, MediaPlayer.class);
                callback = ArgumentHelper.getArg(list, 1, PlayerListenerProxy.PlayerCallback.class);
                if ((getBooleanArg(list, 2) ? 64 : one) == 64) {
                    ViewUtils2.setPlayerCallback(player, callback);
                    break assign;
                }
            }
            ViewUtils2.setPlayerCallback(player, new PlayerPreparedListener(callback));
        }
        int after = step + 79;
        index = after % 128;
        if (after % 2 == 0) {
            return null;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The player is at position 0, the callback at 1 and the flag at 2. True installs the callback
     * unchanged, so its result reaches the player; false wraps it in PlayerInfoListener.
     */
    public final Object setPlayerInfoListener(List<Object> list) {
        MediaPlayer player = ArgumentHelper.getArg(list, 0, MediaPlayer.class);
        InfoListenerProxy.InfoCallback callback = ArgumentHelper.getArg(list, 1, InfoListenerProxy.InfoCallback.class);
        int next;
        if ((getBooleanArg(list, 2) ? 1 : 0) != 0) {
            ViewUtils2.setInfoCallback(player, callback);
            next = index + 85;
        } else {
            ViewUtils2.setInfoCallback(player, new PlayerInfoListener(callback));
            next = index + 89;
        }
        step = next % 128;
        int parity = next % 2;
        int after = index + 9;
        step = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Removes the ViewScanTask at position 0 from the shared ViewScanner, undoing
     * addPendingCallback.
     */
    public static Object removePendingCallback(List<Object> list) {
        int next = index + 59;
        step = next % 128;
        int parity = next % 2;
        ViewScanTask task = ArgumentHelper.getArg(list, 0, ViewScanTask.class);
        ViewScanner.getInstance().removeTask(task);
        int after = step + 19;
        index = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * The player is at position 0, the callback at 1 and the flag at 2. True installs the callback
     * unchanged; false wraps it in PlayerCompletionListener so each call is posted.
     */
    public final Object setPlayerCompletionListener(List<Object> list) {
        MediaPlayer player = ArgumentHelper.getArg(list, 0, MediaPlayer.class);
        PreparedListenerProxy.PreparedCallback callback = ArgumentHelper.getArg(list, 1, PreparedListenerProxy.PreparedCallback.class);
        if ((getBooleanArg(list, 2) ? 78 : 11) != 11) {
            ViewUtils2.setPreparedCallback(player, callback);
            int next = index + 13;
            step = next % 128;
            int parity = next % 2;
        } else {
            ViewUtils2.setPreparedCallback(player, new PlayerCompletionListener(callback));
        }
        int after = step + 97;
        index = after % 128;
        if ((after % 2 != 0 ? 25 : 37) == 37) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Expects the evaluator at position 0 and the extras at 1. It returns a TouchCallback whose
     * result is the script's result read through isTrue, or null after logging a failure.
     */
    public final Object createTouchCallback(Environment environment, List<Object> list, Scope scope) {
        TouchListenerProxy.TouchCallback callback;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new TouchListenerProxy.TouchCallback() {
                @Override
                public final boolean handleTouch(TouchListenerProxy touchListenerProxy, View view, MotionEvent motionEvent) {
                    // The script gets the event as delivered. Only TouchListener copies the event
                    // before posting.
                    return evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, touchListenerProxy, view, motionEvent})).isTrue();
                }
            };
        } catch (Exception e) {
            Logger2.error(environment.getLogTag(),
                    decodeKey(-1 - TextUtils.lastIndexOf("", '0', 0),
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    "",
                    "", "").intern(), e);
            return null;
        }
        int next = step + 53;
        index = next % 128;
        int parity = next % 2;
        return callback;
    }

    /**
     * Expects the evaluator at position 0 and the extras at 1. It returns a PreparedCallback that
     * evaluates [callback, proxy, player, extras...] synchronously, or null after logging a
     * failure.
     */
    public final Object createPlayerCompletionCallback(Environment environment, List<Object> list, Scope scope) {
        PreparedListenerProxy.PreparedCallback callback;
        try {
            Evaluator2 evaluator = ArgumentHelper.getArg(list, 0, Evaluator2.class);
            List args = ArgumentHelper.listArgOrEmpty(list, 1);
            callback = new PreparedListenerProxy.PreparedCallback() {
                @Override
                public final void handlePrepared(PreparedListenerProxy preparedListenerProxy, MediaPlayer mediaPlayer) {
                    evaluator.evaluate(scope, environment, WebViewFunctions.buildArgs(args, new Object[]{this, preparedListenerProxy, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            String tag = environment.getLogTag();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger2.error(tag,
                    decodeText(128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), null, null,
                    "")
                    .intern(), e);
            return null;
        }
        int next = step + 7;
        index = next % 128;
        int parity = next % 2;
        return callback;
    }

    /**
     * Expects a Class at position 0 and a target at 1. The optional position 2 gives direct,
     * defaulting to false. The optional position 3 gives a name, defaulting to the class's simple
     * name. For example, with only two arguments, direct is false and the name is
     * type.getSimpleName().
     */
    public final Object bindMethod(Environment environment, List<Object> list) {
        boolean direct = false;
        Class type = ArgumentHelper.getArg(list, 0, Class.class);
        Object target = ArgumentHelper.getArg(list, 1, Object.class);
        if ((list.size() > 2 ? 44 : 84) != 84) {
            direct = ArgumentHelper.getArg(list, 2, Boolean.class).booleanValue();
        }
        String name;
        if ((list.size() > 3 ? 54 : 79) != 79) {
            int next = step + 49;
            index = next % 128;
            int parity = next % 2;
            name = ArgumentHelper.getArg(list, 3, String.class);
            int after = step + 33;
            index = after % 128;
            int afterParity = after % 2;
        } else {
            name = type.getSimpleName();
        }
        // The MethodCallback gets this helper, the name, direct and the environment.
        // ProxyHelper.create combines it with the type and target.
        return ProxyHelper.create(type, target, new MethodCallback(this, name, direct, environment));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
