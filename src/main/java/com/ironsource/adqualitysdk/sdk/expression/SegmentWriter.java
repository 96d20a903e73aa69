/*
 * Turns one ISAdQualitySegment into a JSONObject and saves it in the SegmentStore under a string
 * key. writeSegment starts from the segment's custom data, then adds each standard field that
 * differs from its unset marker, in a fixed order. Every key, including the store key, comes from
 * decodeKey. decodeKey is static and works through shared ScratchState fields, so it runs under
 * ScratchState.lock. The static segmentIndex and segmentCounter are updated modulo 128 as
 * writeSegment runs, but nothing they hold goes into the saved JSON.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentWriter {

    /**
     * Shared static counters kept in 0..127 by the modulo steps. For example, with the initial
     * segmentCounter of 1, the first call sets segmentIndex to (1 + 57) % 128 = 58, and a
     * non-empty name then moves segmentCounter to (58 + 23) % 128 = 81.
     */
    public static int segmentIndex;
    public static int segmentCounter = 1;
    /**
     * Byte table read backwards by decodeKey; indexes into it are the caller's offset minus the
     * bias 1925699854.
     */
    public static byte[] keyBytes = {};
    /**
     * Receives every object built by writeSegment. It is final and set once by the constructor.
     */
    public final SegmentStore segmentStore;

    public SegmentWriter(SegmentStore segmentStore) {
        this.segmentStore = segmentStore;
    }

    // Decodes a key string by walking keyBytes backwards from the given offset.
    public static String decodeKey(byte seed, short delta, int offset, int length, int first) {
        String str;
        // The loop state lives in static ScratchState fields, so two threads decoding at once
        // would overwrite each other's index and previous char without this lock.
        synchronized (ScratchState.lock) {
            StringBuilder sb = new StringBuilder();
            // The caller's length is biased by 84. A result of -1 means the count is read from the
            // table itself, and any count of 0 or less yields an empty string.
            int count = length + 84;
            boolean readLength = count == -1;
            if (readLength) {
                // The stored count byte sits just before the run, at offset minus the bias, and
                // gets the same +84 bias, narrowed to a byte.
                count = (byte) (SegmentWriter.keyBytes[offset - 1925699854] + 84);
            }
            if (count > 0) {
                // The read index starts at the last byte of the run and moves downwards. For
                // example, offset = bias + 6 and count 4, with no stored count, start at index 8
                // and read bytes 8, 7 and 6.
                ScratchState.scratchIndex = offset + count - 2 - 1925699854 + (readLength ? 1 : 0);
                ScratchState.scratchByte = seed;
                // The first char does not come from the table; it is the caller's first plus
                // 1791463990.
                ScratchState.scratchCharA = (char) (first + 1791463990);
                sb.append(ScratchState.scratchCharA);
                ScratchState.scratchCharB = ScratchState.scratchCharA;
                ScratchState.scratchInt = 1;
                while (ScratchState.scratchInt < count) {
                    byte value = SegmentWriter.keyBytes[ScratchState.scratchIndex--];
                    // Each char is the previous char plus (byte(value + delta) XOR seed), so
                    // output chars are running sums and one changed byte shifts every later char.
                    ScratchState.scratchCharA = (char) (ScratchState.scratchCharB + ((byte) (value + delta) ^ ScratchState.scratchByte));
                    sb.append(ScratchState.scratchCharA);
                    ScratchState.scratchCharB = ScratchState.scratchCharA;
                    ScratchState.scratchInt++;
                }
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Builds the JSON first and saves it once at the end, so the store never sees a half-built
     * object while this method is still running.
     */
    public final void writeSegment(ISAdQualitySegment iSAdQualitySegment) {
        segmentIndex = (segmentCounter + 57) % 128;
        SegmentStore segmentStore = this.segmentStore;
        byte keySeed = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The store key is decoded before any field is added. Each nested ternary maps a framework
        // value to -1, 0 or 1 by its sign before the fixed bias is applied.
        String intern = decodeKey(keySeed,
                (short) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                1925699854 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                -85 - (ViewConfiguration.getTapTimeout() >> 16),
                -1791463876 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
        // Custom data seeds the object, so a standard field written below replaces a custom entry
        // that decodes to the same key.
        JSONObject jSONObject = new JSONObject(iSAdQualitySegment.getCustomData());
        try {
            // TextUtils.isEmpty treats null and "" alike, so both leave the name out.
            if (!TextUtils.isEmpty(iSAdQualitySegment.getName())) {
                segmentCounter = (segmentIndex + 23) % 128;
                byte seed = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                short delta = (short) KeyEvent.getDeadChar(0, 0);
                float length = PointF.length(0.0F, 0.0F);
                jSONObject.put(decodeKey(seed, delta,
                        1925699865 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        -86 - TextUtils.indexOf("", '0'),
                        -1791463875 - KeyEvent.keyCodeFromString("")).intern(),
                        iSAdQualitySegment.getName());
            }
            // An age of -1 is taken as not set and is left out.
            if (iSAdQualitySegment.getAge() != -1) {
                byte seed = (byte) KeyEvent.keyCodeFromString("");
                short delta = (short) TextUtils.getCapsMode("", 0, 0);
                int offset = 1925699869 - View.combineMeasuredStates(0, 0);
                int length = -85 - (ViewConfiguration.getLongPressTimeout() >> 16);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                jSONObject.put(decodeKey(seed, delta, offset, length,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1791463876).intern(),
                        iSAdQualitySegment.getAge());
            }
            // Gender follows the same rule as name: null or empty is skipped.
            if (!TextUtils.isEmpty(iSAdQualitySegment.getGender())) {
                byte seed = (byte) (ViewConfiguration.getScrollBarSize() >> 8);
                float length = PointF.length(0.0F, 0.0F);
                short delta = (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                int offset = 1925699872 - android.os.Process.getGidForName("");
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                jSONObject.put(decodeKey(seed, delta, offset,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 85,
                        -1791463875 - (android.os.Process.myPid() >> 22)).intern(),
                        iSAdQualitySegment.getGender());
            }
            // A level of -1 is taken as not set.
            if (iSAdQualitySegment.getLevel() != -1) {
                segmentIndex = (segmentCounter + 101) % 128;
                float complexToFloat = TypedValue.complexToFloat(0);
                float length = PointF.length(0.0F, 0.0F);
                jSONObject.put(decodeKey((byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        (KeyEvent.getMaxKeyCode() >> 16) + 1925699877,
                        -86 - TextUtils.indexOf("", '0', 0),
                        -1791463876 - android.os.Process.getGidForName("")).intern(),
                        iSAdQualitySegment.getLevel());
            }
            // A null holder means the flag was not given; otherwise the value returned by its
            // get() is stored.
            if (iSAdQualitySegment.getIsPaying() != null) {
                segmentIndex = (segmentCounter + 87) % 128;
                byte seed = (byte) Color.argb(0, 0, 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                short delta = (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                int offset = ExpandableListView.getPackedPositionGroup(0L) + 1925699881;
                long uptimeMillis = SystemClock.uptimeMillis();
                jSONObject.put(decodeKey(seed, delta, offset,
                        -84 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        TextUtils.indexOf("", '0', 0) - 1791463874).intern(),
                        iSAdQualitySegment.getIsPaying().get());
            }
            // This is an exact double comparison, so only exactly -1.0 counts as not set.
            if (iSAdQualitySegment.getInAppPurchasesTotal() != -1.0) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                jSONObject.put(decodeKey((byte) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        (short) (ViewConfiguration.getEdgeSlop() >> 16),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1925699885,
                        -86 - MotionEvent.axisFromString(""),
                        -1791463876 - TextUtils.indexOf("", '0', 0)).intern(),
                        iSAdQualitySegment.getInAppPurchasesTotal());
                segmentCounter = (segmentIndex + 85) % 128;
            }
            // A creation date of 0L is taken as not set.
            if (iSAdQualitySegment.getUserCreationDate() != 0L) {
                byte seed = (byte) (-1 - TextUtils.indexOf("", '0'));
                short delta = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                jSONObject.put(decodeKey(seed, delta,
                        1925699890 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        View.getDefaultSize(0, 0) - 85,
                        (ViewConfiguration.getLongPressTimeout() >> 16) - 1791463875).intern(),
                        iSAdQualitySegment.getUserCreationDate());
            }
        } catch (JSONException unused) {
        }
        // A JSONException from any put skips the remaining fields but is swallowed, so the store
        // still receives the object with every field added before the failure.
        segmentStore.save(intern, jSONObject);
        // The counter moves once more after saving.
        segmentIndex = (segmentCounter + 51) % 128;
    }
}
