/*
 * Forwards Android activity lifecycle callbacks to a `cd_2` reporter as named events. Most
 * callbacks first test the activity against the tracked list with `cd_2.g`, and only ｋ and ﾒ skip
 * that test. A passing callback builds an event name with `decodeKey` or `decodeText` and routes
 * it through `reportActivity` (activity only) or `dispatchEventWithBundle` (activity plus bundle).
 * Both wrap their arguments in a list for `dispatchEvent`, which calls `sendEvent` once with the
 * flag true and hands `t_2.ｋ` a task that calls it again with the flag false. The static
 * `cycleCounter` and `cycleState` are shared by every instance and rewritten modulo 128 without
 * locking in nearly every method.
 */
package ads.metrics;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.expression.cd_2;
import com.ironsource.adqualitysdk.sdk.expression.ij_2;
import com.ironsource.adqualitysdk.sdk.expression.jb_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ActivityLifecycleTracker extends jb_2 {
    // Counters that drive the opaque branch checks in this class
    public static int cycleCounter;
    /**
     * Starts at 1 and is rewritten from the other counter, so both stay in 0–127 after the first
     * update.
     */
    public static int cycleState = 1;
    // Lookup table used by decodeKey
    public static char[] decodeTable = {};
    /**
     * Passed to `cd_2.t` on every event by `sendEvent`; it is the only use of this field.
     */
    public cd_2 reporter;
    /**
     * Tested against each activity through `cd_2.g` before most callbacks report; it is stored by
     * reference, so later changes the caller makes to the list affect which activities pass.
     */
    public List activities;

    /**
     * Stores both arguments as given, with no null checks.
     */
    public ActivityLifecycleTracker(cd_2 adQualityAdReporter, List list) {
        this.reporter = adQualityAdReporter;
        this.activities = list;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The ternary maps the `cd_2.g` result to 40 or 6, so the body runs only when the check is
        // true.
        if ((cd_2.g(activity, this.activities) ? 40 : 6) == 40) {
            int step = cycleState + 115;
            cycleCounter = step % 128;
            int parity = step % 2;
            // Created and save-instance-state events carry the bundle, so they go through
            // `dispatchEventWithBundle`; the shift is 127 plus the fade duration shifted right 16
            // bits, which is 127 for any duration under 65536.
            dispatchEventWithBundle(decodeKey((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127, null, null,
                    "")
                    .intern(), activity, bundle);
            int nextStep = cycleState + 21;
            cycleCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if ((cd_2.g(activity, this.activities) ? 22 : 75) == 22) {
            int step = cycleState + 97;
            cycleCounter = step % 128;
            int parity = step % 2;
            // The arguments trace to rotation 5, length 19 and offset 175, since
            // `getAbsoluteGravity(0, 0)`, `getPackedPositionType(0L)` and `Color.blue(0)` each
            // return 0 here.
            reportActivity(decodeText(Gravity.getAbsoluteGravity(0, 0) + 5, ExpandableListView.getPackedPositionType(0L) + 19,
                    "",
                    Color.blue(0) + 175, false).intern(), activity);
            int nextStep = cycleCounter + 3;
            cycleState = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        int step = cycleState + 69;
        ActivityLifecycleTracker.cycleCounter = step % 128;
        int parity = step % 2;
        // Maps the `cd_2.g` result to 94 when true and 74 when false; only 94 reports.
        int marker = cd_2.g(activity, this.activities) ? 94 : 74;
        int zero = 0;
        if (marker == 94) {
            reportActivity(decodeKey(127 - View.resolveSizeAndState(0, 0, 0), null, null,
                    "")
                    .intern(), activity);
            int innerStep = ActivityLifecycleTracker.cycleCounter + 111;
            cycleState = innerStep % 128;
            int innerParity = innerStep % 2;
        }
        // Runs whether or not the activity matched, so the counters advance on every pause.
        int nextStep = ActivityLifecycleTracker.cycleCounter + 41;
        cycleState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : zero) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int step = cycleState + 117;
        cycleCounter = step % 128;
        int parity = step % 2;
        // The test is "not 62", so the body runs when `cd_2.g` is true.
        if ((cd_2.g(activity, this.activities) ? 65 : 62) != 62) {
            // Traces to rotation 2 (`alpha(0)` is 0), length 17 for any touch slop below 256, and
            // offset 175 because `resolveOpacity(0, 0)` returns 0.
            reportActivity(decodeText(Color.alpha(0) + 2, 17 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    "",
                    175 - Drawable.resolveOpacity(0, 0), false).intern(), activity);
            int nextStep = cycleState + 25;
            cycleCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if ((cd_2.g(activity, this.activities) ? 51 : 84) == 51) {
            int step = cycleCounter + 41;
            cycleState = step % 128;
            int parity = step % 2;
            dispatchEventWithBundle(decodeKey(127 - (KeyEvent.getMaxKeyCode() >> 16), null, null,
                    "")
                    .intern(), activity, bundle);
        }
        // Updates the counters on every call, matched or not.
        int step = cycleCounter + 23;
        cycleState = step % 128;
        int parity = step % 2;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int step = cycleState + 27;
        ActivityLifecycleTracker.cycleCounter = step % 128;
        int parity = step % 2;
        // `cd_2.g` maps to 1 or 0, so the report runs only on true.
        if ((cd_2.g(activity, this.activities) ? 1 : 0) != 0) {
            // `lastIndexOf` finds nothing in the empty sequence and returns -1, so the shift is
            // 127.
            reportActivity(decodeKey(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null,
                    "")
                    .intern(), activity);
        }
        int nextStep = cycleState + 85;
        ActivityLifecycleTracker.cycleCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 84 : 10) != 84) {
            return;
        }
        try {
            int quotient = 4 / 0;
            return;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if ((cd_2.g(activity, this.activities) ? 95 : 5) == 95) {
            int step = cycleCounter + 121;
            cycleState = step % 128;
            // When step is odd the shift is 127 minus the thread id shifted right 22 bits, which
            // is 127 for any id under 4194304.
            reportActivity(decodeKey((step % 2 == 0 ? 0 : 1) != 1 ? 69 / (android.os.Process.myTid() / 127)
                    : 127 - (android.os.Process.myTid() >> 22), null, null,
                    "")
                    .intern(), activity);
        }
        int step = cycleState + 63;
        cycleCounter = step % 128;
        int parity = step % 2;
    }

    @Override
    public final void ｋ(Activity activity) {
        // Runs for every activity, because unlike the lifecycle callbacks there is no `cd_2.g`
        // test.
        int step = cycleCounter + 57;
        cycleState = step % 128;
        // An odd step gives shift 127, because `resolveSizeAndState(0, 0, 0)` is 0; an even step
        // gives 113 >> 1 = 56, because `resolveSizeAndState(1, 0, 1)` returns 1.
        reportActivity(decodeKey((step % 2 == 0 ? 24 : 8) != 24 ? View.resolveSizeAndState(0, 0, 0) + 127
                : 113 >> View.resolveSizeAndState(1, 0, 1), null, null,
                "")
                .intern(), activity);
    }

    @Override
    public final void ﾒ(Activity activity) {
        // Reports unconditionally, like ｋ.
        int step = cycleCounter + 121;
        cycleState = step % 128;
        int parity = step % 2;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The nested ternary yields 1 for any thread time of 0 or more, so the shift is 128 - 1 =
        // 127.
        reportActivity(decodeKey(128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null, null,
                "")
                .intern(), activity);
        int nextStep = cycleCounter + 105;
        cycleState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Wraps the single activity in an immutable one-element list and passes it, with the event
     * name, to `dispatchEvent`.
     */
    public final void reportActivity(String eventType, Activity activity) {
        int step = ActivityLifecycleTracker.cycleCounter + 53;
        cycleState = step % 128;
        // Chosen from the parity of step before the dispatch, so `dispatchEvent` runs on both
        // branches.
        int marker = step % 2 == 0 ? 36 : 63;
        dispatchEvent(eventType, Collections.singletonList(activity));
        if (marker == 63) {
            int nextStep = ActivityLifecycleTracker.cycleCounter + 5;
            cycleState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 1 : 0) == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sends a two-element list whose order is fixed: activity first, bundle second.
     */
    public final void dispatchEventWithBundle(String eventType, Activity activity, Bundle bundle) {
        int step = cycleState + 125;
        ActivityLifecycleTracker.cycleCounter = step % 128;
        int parity = step % 2;
        // `Arrays.asList` returns a fixed-size list backed by the array, so receivers cannot add
        // or remove entries.
        dispatchEvent(eventType, Arrays.asList(new Object[]{activity, bundle}));
        int nextStep = cycleState + 41;
        ActivityLifecycleTracker.cycleCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    public final void dispatchEvent(final String eventType, final List<Object> list) {
        // The flag-true delivery happens here on the caller's thread, before `t_2.ｋ` receives the
        // task.
        sendEvent(eventType, true, list);
        // Captured so the anonymous `ij_2` can call `sendEvent` on this instance; `eventType` and
        // `list` are final for the same reason.
        final ActivityLifecycleTracker tracker = this;
        // Sends the same event a second time from a posted task
        com.ironsource.adqualitysdk.sdk.i.t_2.ｋ(new ij_2() {
            @Override
            public final void ﻐ() {
                ActivityLifecycleTracker target = tracker;
                String name = eventType;
                List args = list;
                int step = ActivityLifecycleTracker.cycleCounter + 109;
                ActivityLifecycleTracker.cycleState = step % 128;
                int parity = step % 2;
                // Repeats the delivery with the same name and list but the flag false.
                target.sendEvent(name, false, args);
                int nextStep = ActivityLifecycleTracker.cycleState + 87;
                ActivityLifecycleTracker.cycleCounter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
        });
        int step = ActivityLifecycleTracker.cycleCounter + 95;
        ActivityLifecycleTracker.cycleState = step % 128;
        if ((step % 2 == 0 ? 43 : 51) != 43) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    public final void sendEvent(String eventType, boolean synchronous, List<Object> list) {
        // The name sent is a decoded prefix (shift 127, since `Color.red(0)` is 0) followed by
        // `eventType`; `cd_2.t` also receives the synchronous flag, a constant false and the
        // argument list.
        cd_2.t(this.reporter,
                new StringBuilder()
                .append(decodeKey(Color.red(0) + 127, null, null,
                "")
                .intern()).append(eventType).toString(), synchronous, false, list);
        int step = cycleState + 111;
        cycleCounter = step % 128;
        int parity = step % 2;
    }

    // Maps each byte, read from the end, through decodeTable
    public static String decodeKey(int shift, int[] values, String text, String encoded) {
        // The loop index and length live in the shared statics `m_2.ｋ` and `m_2.ﾇ`, so the whole
        // decode holds the `m_2.ﻛ` lock; without it, concurrent callers would overwrite each
        // other's index.
        try {
            byte[] bytes = encoded.getBytes("");
            String result;
            synchronized (com.ironsource.adqualitysdk.sdk.i.m_2.ﻛ) {
                char[] table = ActivityLifecycleTracker.decodeTable;
                // Records the byte count in `m_2.ﾇ`; the loop below bounds itself by that field.
                char[] chars = new char[com.ironsource.adqualitysdk.sdk.i.m_2.ﾇ = bytes.length];
                com.ironsource.adqualitysdk.sdk.i.m_2.ｋ = 0;
                while (com.ironsource.adqualitysdk.sdk.i.m_2.ｋ < com.ironsource.adqualitysdk.sdk.i.m_2.ﾇ) {
                    int index = com.ironsource.adqualitysdk.sdk.i.m_2.ｋ;
                    int last = com.ironsource.adqualitysdk.sdk.i.m_2.ﾇ - 1;
                    int position = com.ironsource.adqualitysdk.sdk.i.m_2.ｋ;
                    // Reads bytes from the end, so `chars[0]` comes from the last byte (for 3
                    // bytes, `chars[0]` uses `bytes[2]`); each byte plus shift indexes the table
                    // and 33 is subtracted.
                    chars[index] = (char) (table[bytes[last - position] + shift] - 33);
                    com.ironsource.adqualitysdk.sdk.i.m_2.ｋ = position + 1;
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as `UnsupportedEncodingException` from `getBytes`
            // without declaring them.
            throw rethrowUnchecked(thrown);
        }
    }

    // Shifts each char, then rotates and optionally reverses the result
    public static String decodeText(int rotation, int length, String encoded, int offset, boolean reverse) {
        // Only the first `length` chars of `encoded` are read; it must hold at least that many.
        char[] input = encoded.toCharArray();
        // The index and the current char are kept in `e_2` statics, so all steps run under the
        // `e_2.ﻛ` lock.
        synchronized (com.ironsource.adqualitysdk.sdk.i.e_2.ﻛ) {
            char[] output = new char[length];
            com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ = 0;
            while (true) {
                int index = com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ;
                if (index >= length) {
                    break;
                }
                com.ironsource.adqualitysdk.sdk.i.e_2.ﻐ = input[index];
                // Each output char is the input char plus offset minus 70; for example, 'A' (65)
                // with offset 175 gives 65 + 175 - 70 = 170.
                output[com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ] = (char) (com.ironsource.adqualitysdk.sdk.i.e_2.ﻐ + offset);
                int current = com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ;
                output[current] -= 70;
                com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ = current + 1;
            }
            // Rotates left by rotation: the first rotation chars move to the end, e.g. "abcde"
            // with rotation 2 becomes "cdeab"; rotation must not exceed length, or the copy goes
            // out of bounds.
            if (rotation > 0) {
                com.ironsource.adqualitysdk.sdk.i.e_2.ﾒ = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                int head = com.ironsource.adqualitysdk.sdk.i.e_2.ﾒ;
                System.arraycopy(copy, 0, output, length - head, head);
                int tail = com.ironsource.adqualitysdk.sdk.i.e_2.ﾒ;
                System.arraycopy(copy, tail, output, 0, length - tail);
            }
            // Applied after rotation, so the two steps compose in that order.
            if (reverse) {
                char[] reversed = new char[length];
                com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ = 0;
                while (true) {
                    int index = com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = output[length - index - 1];
                    index++;
                    com.ironsource.adqualitysdk.sdk.i.e_2.ﾇ = index;
                }
                output = reversed;
            }
            return new String(output);
        }
    }

    /**
     * The cast to `T` is erased, so the original `Throwable` propagates unchanged; the return type
     * only lets callers write `throw`, and this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
