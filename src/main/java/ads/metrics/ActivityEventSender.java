/*
 * Turns Activity callbacks into tracker events: ja_2's ｋ and ﾒ each build an event name with
 * decrypt and pass it, with the activity and the stored urls list, to dispatchEvent. dispatchEvent
 * asks cd_2.g whether the activity matches those urls. Only when it does, it prefixes the name,
 * calls cd_2.t at once with true as the third argument, then gives t_2.ｋ a task that repeats the
 * call with false. The static counters are shared by every instance, and each method rewrites one
 * of them modulo 128.
 */
package ads.metrics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.expression.cd_2;
import com.ironsource.adqualitysdk.sdk.expression.ij_2;
import com.ironsource.adqualitysdk.sdk.expression.ja_2;
import com.ironsource.adqualitysdk.sdk.expression.n_2;
import com.ironsource.adqualitysdk.sdk.expression.t_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ActivityEventSender implements ja_2 {
    // Rolling counters updated on every call.
    public static int callCount;
    /**
     * Starts at 1 while callCount starts at 0. Each method reads one counter and writes the other,
     * so callCount 0 gives count 53 in dispatchEvent and sets callIndex to 53.
     */
    public static int callIndex = 1;
    /**
     * First argument of both cd_2.t calls; being final, the deferred task uses the tracker fixed
     * at construction.
     */
    public final cd_2 tracker;
    /**
     * Handed by ｋ and ﾒ to dispatchEvent as the list cd_2.g checks the activity against;
     * reassigning this public field affects the next callback.
     */
    public List urls;

    public ActivityEventSender(cd_2 tracker, List urls) {
        this.tracker = tracker;
        this.urls = urls;
    }

    // Decodes an obfuscated string literal, two characters per block.
    public static String decrypt(String encoded, int length) {
        // Works in pairs: each pass reads source[i] and source[i+1] and mixes them over 16 rounds
        // with a sum that starts at 58224 and drops by 40503 per round. It writes the pair back at
        // i; an odd-length input makes the second read run past the end, and a length above the
        // input size makes the String constructor throw.
        char[] source = encoded.toCharArray();
        // The cursor n_2.ﾒ is static, so this lock keeps concurrent decodes from moving it under
        // each other.
        synchronized (n_2.ｋ) {
            char[] result = new char[source.length];
            n_2.ﾒ = 0;
            char[] block = new char[2];
            while (true) {
                int index = n_2.ﾒ;
                if (index >= source.length) {
                    return new String(result, 0, length);
                }
                block[0] = source[index];
                index++;
                block[1] = source[index];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + 15498 ^ (block[0] >>> 5) + 46917;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + 48169 ^ (block[1] >>> 5) + 24883;
                    sum -= 40503;
                }
                int position = n_2.ﾒ;
                result[position] = block[0];
                result[position + 1] = block[1];
                n_2.ﾒ = position + 2;
            }
        }
    }

    public final void dispatchEvent(String eventName, Activity activity, List<String> urls) {
        int count = callCount + 53;
        callIndex = count % 128;
        int branch = count % 2 == 0 ? 48 : 39;
        int flag = 1;
        // Runs on every call, before the branch; its result alone decides whether anything is
        // sent.
        boolean matches = cd_2.g(activity, urls);
        dispatch: {
            if (branch != 39) {
                try {
                    int quotient = 30 / 0;
                } catch (Throwable error) {
                    throw error;
                }
                if (!matches) {
                    break dispatch;
                }
            } else if (!matches) {
                break dispatch;
            }
            final String event = new StringBuilder()
                    .append(decrypt("", TextUtils.indexOf("", '0', 0) + 18).intern())
                    .append(eventName)
                    .toString();
            // Sent with true on the calling thread; event is final so the task below can capture
            // it and send the same name and one-element activity list with false.
            cd_2.t(this.tracker, event, true, false, Collections.singletonList(activity));
            final ActivityEventSender sender = this;
            t_2.ｋ(new ij_2() {
                @Override
                public final void ﻐ() throws Exception {
                    cd_2.t(sender.tracker, event, false, false, Collections.singletonList(activity));
                }
            });
        }
        int next = callCount + 99;
        callIndex = next % 128;
        if ((next % 2 != 0 ? 0 : flag) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    @Override
    public final void ｋ(Activity activity) {
        int count = callIndex + 59;
        callCount = count % 128;
        int parity = count % 2;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int sign;
        if (scrollFriction > 0.0F) {
            sign = 1;
        } else if (scrollFriction == 0.0F) {
            sign = 0;
        } else {
            sign = -1;
        }

        // length is 13, 12 or 11 as the scroll friction is negative, zero or positive.
        this.dispatchEvent(decrypt("", 12 - sign).intern(), activity, this.urls);
        int next = callIndex + 81;
        callCount = next % 128;
        if ((next % 2 != 0 ? 6 : 11) == 11) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    @Override
    public final void ﾒ(Activity activity) {
        int count = callIndex + 55;
        callCount = count % 128;
        int length;
        if (count % 2 != 0) {
            // Java masks int shift distances to five bits, so << 78 acts as << 14.
            length = 61 >> (ViewConfiguration.getKeyRepeatTimeout() << 78);
        } else {
            // Any key-repeat timeout under 65536 shifts to 0 here, giving length 15.
            length = 15 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        }

        this.dispatchEvent(decrypt("", length).intern(), activity, this.urls);
        int next = callIndex + 105;
        callCount = next % 128;
        if ((next % 2 != 0 ? 29 : 68) != 29) {
            return;
        }
        try {
            int quotient = 81 / 0;
            return;
        } catch (Throwable error) {
            throw error;
        }
    }
}
