/*
 * Tracks session timing and writes it into JSON reports. The constructor registers a TimingTask
 * whose ﻐ method reads timestamps from a settings object. It derives duration (now minus start)
 * and pending (now minus last), and records in skipReport whether a current timestamp was
 * available. reportSafely checks two keys and whether skipReport is set, then calls reportTiming,
 * which picks one delta, writes the elapsed total and related fields, and passes the same choice
 * to addElapsed and applyDuration. Key strings come from decodeBytes, decodeTea and decryptKey,
 * and each locks a shared object because it keeps its loop index in that class's static fields.
 */
package ads.metrics;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.expression.am_2;
import com.ironsource.adqualitysdk.sdk.expression.ap_2;
import com.ironsource.adqualitysdk.sdk.expression.ar_2;
import com.ironsource.adqualitysdk.sdk.expression.f_2;
import com.ironsource.adqualitysdk.sdk.expression.hw_2;
import com.ironsource.adqualitysdk.sdk.expression.jw_2;
import com.ironsource.adqualitysdk.sdk.expression.m_2;
import com.ironsource.adqualitysdk.sdk.expression.n_2;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionMetrics {

    // Counters driving the obfuscated control flow.
    public static int branchCounter;
    /**
     * Each of these counters is rewritten as (value + constant) % 128, so both stay in 0..127, and
     * the remainder mod 2 of each step decides some branches. Being static, they are shared by
     * every instance and by the inner task.
     */
    public static int branchSeed = 1;

    /**
     * Start timestamp taken from settings.ﺙ by TimingTask; isTimingStable compares lastTime minus
     * this value with a span read from the report.
     */
    public long startTime;
    public long lastTime;
    /**
     * now minus startTime. reportTiming adds it when the report's session index matches
     * sessionIndex or the timing is stable.
     */
    public long duration;
    /**
     * now minus lastTime. It is 0 when settings gave no current timestamp, because the fallback
     * reads the same source as lastTime.
     */
    public long pending;

    /**
     * Compared in reportTiming with an int read from the report, which defaults to 1 when the key
     * is absent.
     */
    public int sessionIndex;
    /**
     * Null until TimingTask runs, and reportSafely does nothing while it is null. TRUE means
     * settings.ﱟ gave a nonzero time; FALSE means it fell back to settings.ﱡ.
     */
    public Boolean skipReport = null;

    /**
     * Handed to ar_2.ﾒ().ﻛ by the constructor; its ﻐ method fills all four timing fields of the
     * enclosing instance.
     */
    private final class TimingTask extends ap_2 {
        public static int innerCounter;
        public static int innerSeed = 1;
        public static char[] charTable = {};

        // Maps the bytes of an encoded string, read backwards, through the character table.
        public static String decodeBytes(int offset, int[] keys, String prefix, String encoded) {
            // Output char i is table[bytes[n-1-i] + offset] - 191, so the first output char comes
            // from the last byte; the result has as many chars as there are bytes.
            byte[] bytes;
            try {
                // An unsupported charset name is rethrown as an unchecked IllegalStateException.
                bytes = encoded.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            String result;
            // The lock is required because the loop index and length live in the static fields
            // m_2.ｋ and m_2.ﾇ, which concurrent callers would otherwise overwrite.
            synchronized (m_2.ﻛ) {
                char[] table = charTable;
                char[] output = new char[m_2.ﾇ = bytes.length];
                m_2.ｋ = 0;
                while (m_2.ｋ < m_2.ﾇ) {
                    int index = m_2.ｋ;
                    int last = m_2.ﾇ - 1;
                    int current = m_2.ｋ;
                    output[index] = (char) (table[bytes[last - current] + offset] - 191);
                    m_2.ｋ = current + 1;
                }
                result = new String(output);
            }
            return result;
        }

        @Override
        public final void ﻐ() {
            int step = innerSeed + 37;
            innerCounter = step % 128;
            int parity = step % 2;
            am_2 settings = ar_2.ﾒ().ﭖ();
            long now = settings.ﱟ();
            // Zero means no current timestamp: now falls back to settings.ﱡ, the same value stored
            // in lastTime, so with start 1000 and last 4000 you get duration 3000 and pending 0.
            // The fallback is also reported through jw_2.ﻐ.
            if (now == 0L) {
                int step2 = innerSeed + 71;
                innerCounter = step2 % 128;
                int parity2 = step2 % 2;
                setSkipReport(SessionMetrics.this, Boolean.FALSE);
                now = settings.ﱡ();
                jw_2.ﻐ(decodeBytes(126 - TextUtils.indexOf("", '0', 0, 0), null, null, "").intern(),
                        decodeBytes(127 - (ViewConfiguration.getJumpTapTimeout() >> 16), null, null, "").intern(),
                        null, false);
                int step3 = innerCounter + 67;
                innerSeed = step3 % 128;
                int parity3 = step3 % 2;
            } else {
                // With a nonzero time, for example now 5000, start 1000 and last 4000, the results
                // are duration 4000 and pending 1000.
                setSkipReport(SessionMetrics.this, Boolean.TRUE);
            }
            long start = settings.ﺙ();
            int startStep = branchSeed + 11;
            int startCounter = branchCounter = startStep % 128;
            int startParity = startStep % 2;
            SessionMetrics.this.startTime = start;
            int afterStart = startCounter + 29;
            branchSeed = afterStart % 128;
            int afterStartParity = afterStart % 2;
            long last = settings.ﱡ();
            int seed = branchSeed;
            int lastStep = seed + 123;
            branchCounter = lastStep % 128;
            int lastParity = lastStep % 2;
            SessionMetrics.this.lastTime = last;
            int afterLast = seed + 47;
            branchCounter = afterLast % 128;
            int afterLastParity = afterLast % 2;
            int durationStep = branchSeed + 77;
            int durationCounter = branchCounter = durationStep % 128;
            int durationParity = durationStep % 2;
            long startValue = SessionMetrics.this.startTime;
            int afterDuration = durationCounter + 91;
            branchSeed = afterDuration % 128;
            int afterDurationParity = afterDuration % 2;
            int checkStep = branchCounter + 41;
            int checkCounter = checkStep % 128;
            branchSeed = checkCounter;
            int checkParity = checkStep % 2;
            // The local copy of startTime is read after startTime was assigned above, so duration
            // always uses the value just loaded from settings.
            SessionMetrics.this.duration = now - startValue;
            if (checkParity == 0) {
                int failure = 84 / 0;
            }
            checkCounter += 49;
            branchCounter = checkCounter % 128;
            int checkParity2 = checkCounter % 2;
            int pendingStep = branchSeed + 81;
            branchCounter = pendingStep % 128;
            if (pendingStep % 2 == 0) {
                // now is either the nonzero current time or the fallback, so this difference is
                // zero in the fallback case.
                long pendingValue = now - SessionMetrics.this.lastTime;
                int finalStep = branchSeed + 77;
                branchCounter = finalStep % 128;
                boolean odd = finalStep % 2 != 0;
                SessionMetrics.this.pending = pendingValue;
                if (!odd) {
                    return;
                }
                Objects.requireNonNull(null);
                throw null;
            }
            throw null;
        }
    }

    /**
     * Static setter that lets the inner task assign the outer field; on the even-parity path it
     * returns the value it was given.
     */
    public static Boolean setSkipReport(SessionMetrics metrics, Boolean value) {
        int seed = branchSeed;
        int step = seed + 19;
        branchCounter = step % 128;
        int parity = step % 2;
        metrics.skipReport = value;
        int step2 = seed + 113;
        branchCounter = step2 % 128;
        if (step2 % 2 == 0) {
            return value;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Works on a nested object. If that object is missing, nothing is written. Otherwise it reads
     * a stored long under a key chosen by useDuration and adds pending or duration. For example,
     * stored 2000 plus duration 3000 gives 5000, which is written under another key. A
     * JSONException on the write ends the method early.
     */
    public final void applyDuration(JSONObject jSONObject, boolean useDuration) {
        JSONObject timing = jSONObject.optJSONObject(decryptKey(android.os.Process.getGidForName("") - 1783041309,
                (char) KeyEvent.getDeadChar(0, 0), "", "", "").intern());
        if (timing != null) {
            Long value;
            if (!useDuration) {
                long stored = timing.optLong(decodeTea("",
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern());
                // optLong yields 0 for a missing key, so a missing or non-positive value leaves
                // the nested object untouched.
                if (stored <= 0L) {
                    value = null;
                } else {
                    int step = branchCounter + 43;
                    branchSeed = step % 128;
                    int parity = step % 2;
                    value = stored + this.pending;
                }
            } else {
                int step = branchSeed + 17;
                branchCounter = step % 128;
                int parity = step % 2;
                long stored = timing.optLong(decryptKey(-917264173 - (ViewConfiguration.getEdgeSlop() >> 16),
                        (char) (MotionEvent.axisFromString("") + 7900), "", "", "").intern());
                if (stored > 0L) {
                    value = stored + this.duration;
                } else {
                    value = null;
                }
                int step2 = branchCounter + 69;
                branchSeed = step2 % 128;
                int parity2 = step2 % 2;
            }
            if (value != null) {
                try {
                    timing.put(decodeTea("", -TextUtils.indexOf("", '0', 0)).intern(), value);
                } catch (JSONException e) {
                    return;
                }
                int step = branchSeed + 77;
                branchCounter = step % 128;
                int parity = step % 2;
            }
        }
        int step = branchCounter + 37;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * The report counts as stable when the local span lastTime - startTime is within 10 of the
     * difference of two longs in the report. Local 3000 against report 2995 gives 5, so true;
     * against 2980 it gives 20, so not stable. Missing keys read as 0.
     */
    public final boolean isTimingStable(JSONObject jSONObject) {
        int step = branchCounter + 111;
        branchSeed = step % 128;
        int parity = step % 2;
        if (Math.abs(this.lastTime - this.startTime - (jSONObject.optLong(decodeTea("",
                (ViewConfiguration.getScrollBarSize() >> 8) + 3).intern())
                - jSONObject.optLong(decodeTea("", 2 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())))
                <= 10L) {
            return true;
        }
        int step2 = branchCounter + 23;
        branchSeed = step2 % 128;
        if (step2 % 2 != 0) {
            return false;
        }
        int failure = 32 / 0;
        return false;
    }

    /**
     * Runs only when the report already has the key. It adds pending or duration to the stored
     * long and writes the total back. A JSONException on the write is swallowed, so the report
     * keeps its old value.
     */
    public final void addElapsed(JSONObject jSONObject, boolean useDuration) {
        if (jSONObject.has(decryptKey(-623493124 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34598), "", "", "").intern())) {
            // The parity of this step decides between throwing and continuing, and it is reused
            // below to choose which duration formula applies.
            int step = branchCounter + 105;
            int seed = branchSeed = step % 128;
            int parity = step % 2;
            if (parity == 0) {
                Objects.requireNonNull(null);
                throw null;
            }
            long total;
            if (!useDuration) {
                total = jSONObject.optLong(decryptKey(View.resolveSizeAndState(0, 0, 0) - 623493124,
                        (char) (34598 - (ViewConfiguration.getPressedStateDuration() >> 16)), "", "", "").intern())
                        + this.pending;
            } else {
                branchSeed = seed;
                if (parity == 0) {
                    total = jSONObject.optLong(decodeTea("",
                            3 >>> (ViewConfiguration.getScrollBarFadeDuration() >>> 11)).intern()) - this.duration;
                } else {
                    total = jSONObject.optLong(decodeTea("",
                            3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()) + this.duration;
                }
            }
            try {
                jSONObject.put(decryptKey((ViewConfiguration.getJumpTapTimeout() >> 16) - 623493124,
                        (char) (34598 - Drawable.resolveOpacity(0, 0)), "", "", "").intern(), total);
            } catch (JSONException unused) {
            }
        }
    }

    /**
     * Returns true only after reportTiming completes. It skips reporting when either of two marker
     * keys is already in the report or skipReport is still null. An exception from reportTiming is
     * passed to jw_2.ﻐ with two decoded strings instead of propagating.
     */
    public final boolean reportSafely(JSONObject jSONObject) {
        int step = branchCounter + 89;
        branchSeed = step % 128;
        int parity = step % 2;
        boolean alreadyReported;
        if (!jSONObject.has(decryptKey(View.resolveSize(0, 0) - 873782821,
                (char) (View.combineMeasuredStates(0, 0) + 43842), "", "", "").intern())) {
            int step2 = branchSeed + 73;
            branchCounter = step2 % 128;
            int parity2 = step2 % 2;
            if (!jSONObject.has(decodeTea("", 3 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                int step3 = branchSeed + 13;
                branchCounter = step3 % 128;
                int parity3 = step3 % 2;
                alreadyReported = false;
            } else {
                alreadyReported = true;
            }
        } else {
            alreadyReported = true;
        }
        if (!alreadyReported) {
            int step2 = branchSeed + 111;
            branchCounter = step2 % 128;
            int parity2 = step2 % 2;
            // reportTiming unboxes skipReport, so this null check stops it from running before
            // TimingTask has assigned a value.
            if (this.skipReport != null) {
                try {
                    reportTiming(jSONObject);
                    return true;
                } catch (Exception e) {
                    String intern = decryptKey(TextUtils.getCapsMode("", 0, 0) - 1402867597,
                            (char) (KeyEvent.getMaxKeyCode() >> 16), "", "", "").intern();
                    int shift = -251651605 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    ErrorReport:
                    {
                        jw_2.ﻐ(intern, decryptKey(shift,
                                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "", "", "").intern(),
                                e, false);
                    }
                }
            }
        }
        int step4 = branchCounter + 63;
        branchSeed = step4 % 128;
        if (step4 % 2 != 0) {
            return false;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Picks a delta. If the report's session index, defaulting to 1, differs from sessionIndex and
     * isTimingStable fails, it adds pending. Otherwise it adds duration. For example, sessionIndex
     * 2, a report saying 1, unstable timing, stored 7000 and pending 1000 give elapsed 8000 with
     * useDuration false.
     */
    public final void reportTiming(JSONObject jSONObject) {
        boolean useDuration;
        long elapsed;
        try {
            String sessionKey = decodeTea("", TextUtils.indexOf("", '0', 0, 0) + 4).intern();
            useDuration = true;
            // Short-circuit evaluation means isTimingStable is consulted only when the indices
            // differ.
            if (jSONObject.optInt(sessionKey, 1) != this.sessionIndex && !isTimingStable(jSONObject)) {
                elapsed = jSONObject.optLong(decodeTea("", Color.argb(0, 0, 0, 0) + 3).intern()) + this.pending;
                jSONObject.put(decodeTea("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3).intern(),
                        this.pending);
                useDuration = false;
            } else {
                elapsed = jSONObject.optLong(decodeTea("", (ViewConfiguration.getTapTimeout() >> 16) + 2).intern())
                        + this.duration;
                jSONObject.put(decryptKey(Color.argb(0, 0, 0, 0) - 873782821,
                        (char) (ExpandableListView.getPackedPositionType(0L) + 43842), "", "", "").intern(),
                        this.duration);
                int step = branchCounter + 41;
                branchSeed = step % 128;
                int parity = step % 2;
            }
        } catch (JSONException unused) {
            return;
        }
        try {
            // The elapsed total is stored under the key held in hw_2.ﱟ.
            jSONObject.put(hw_2.ﱟ, elapsed);
            // Unboxing relies on the non-null check in reportSafely. The false flag is added only
            // when TimingTask fell back to the last timestamp.
            if (!this.skipReport) {
                jSONObject.put(decryptKey(-1647858183 - TextUtils.indexOf("", "", 0),
                        (char) (47228 - TextUtils.indexOf("", '0', 0)), "", "", "").intern(), false);
                int step = branchCounter + 111;
                branchSeed = step % 128;
                int parity = step % 2;
            }
        } catch (JSONException unused) {
            return;
        }
        // Both helpers get the same useDuration, so the top-level and nested fields are extended
        // by the same delta chosen above.
        addElapsed(jSONObject, useDuration);
        applyDuration(jSONObject, useDuration);
    }

    // Decodes an encoded key with a 16-round TEA-style cipher over pairs of chars.
    public static String decodeTea(String encoded, int length) {
        // Works on pairs of chars, so the input needs an even length. Each pair goes through 16
        // rounds of subtractive mixing with shifted terms and a running sum. The returned string
        // is cut to length chars, which must not exceed the input length.
        char[] input = encoded.toCharArray();
        synchronized (n_2.ｋ) {
            char[] output = new char[input.length];
            n_2.ﾒ = 0;
            char[] pair = new char[2];
            while (true) {
                int index = n_2.ﾒ;
                if (index >= input.length) {
                    return new String(output, 0, length);
                }
                pair[0] = input[index];
                index++;
                pair[1] = input[index];
                // The sum starts at 58224 and drops by 40503 after each round, with char
                // arithmetic wrapping at 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + 65209) ^ ((pair[0] >>> 5) + 56069);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + 23054) ^ ((pair[1] >>> 5) + 64435);
                    sum -= 40503;
                }
                int position = n_2.ﾒ;
                output[position] = pair[0];
                output[position + 1] = pair[1];
                // The pair index is kept in the static n_2.ﾒ and advanced by 2, which is why the
                // whole loop holds the lock on n_2.ｋ.
                n_2.ﾒ = position + 2;
            }
        }
    }

    // Decodes an encoded key with a multiply-with-carry keystream.
    public static String decryptKey(int shift, char mask, String data, String key, String table) {
        // Key and table each need at least four chars, because state and carry are indexed 0 to 3.
        // The output has as many chars as data.
        char[] tableChars = table.toCharArray();
        char[] keyChars = key.toCharArray();
        char[] dataChars = data.toCharArray();
        synchronized (f_2.ﾇ) {
            // mask is XORed into the first key char and shift is added to the third table char
            // before any output is produced.
            char[] state = keyChars.clone();
            char[] carry = tableChars.clone();
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) shift;
            int length = dataChars.length;
            char[] output = new char[length];
            f_2.ﻛ = 0;
            while (true) {
                int index = f_2.ﻛ;
                if (index >= length) {
                    return new String(output);
                }
                int mixIndex = (index + 2) % 4;
                int nextIndex = (index + 3) % 4;
                // Step i mixes state[i%4] with carry[(i+2)%4]. With state 1 and carry 2, mixed =
                // (32718 + 2) % 65535 = 32720, and if state[(i+3)%4] is 3 the new carry is (98154
                // + 2) / 65535 = 1.
                char mixed = f_2.ﾒ = (char) ((state[index % 4] * 32718 + carry[mixIndex]) % 65535);
                carry[nextIndex] = (char) ((state[nextIndex] * 32718 + carry[mixIndex]) / 65535);
                state[nextIndex] = mixed;
                int position = f_2.ﻛ;
                // Each output char is the data char XOR the freshly stored state value XOR 17754;
                // the zero terms do not change it.
                output[position] = (char) (dataChars[position] ^ state[nextIndex] ^ 0L ^ 0 ^ 17754);
                f_2.ﻛ = position + 1;
            }
        }
    }

    /**
     * The index is set before the task is registered. Until the task's ﻐ runs, the timing fields
     * stay 0 and skipReport stays null.
     */
    public SessionMetrics(int sessionIndex) {
        this.sessionIndex = sessionIndex;
        ar_2.ﾒ().ﻛ(new TimingTask());
    }
}
