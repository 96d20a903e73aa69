/*
 * Assembles a JSON object of device and app attributes from a DeviceIdentity source, the Android
 * Context and static Build and Calendar data. collectDeviceInfo starts from a copy of the caller's
 * object and puts the advertising id and a non-empty user agent. Only when appSetIdStatus is true
 * does it add identity flags, timezone, version, model, manufacturer and the groups that
 * PlatformInfo and ExtraInfo write. Every key name is computed at call time by decodeShifted or
 * decodeBytes and interned. Both decoders keep their working state in static fields guarded by a
 * lock, so concurrent calls run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class DeviceInfoBuilder {

    /**
     * Byte source for decodeBytes, which reads a run of it from the end toward the start, at
     * indices offset by 2113342878 from the position argument.
     */
    public static byte[] cipherTable = {};
    public Context context;
    public DeviceIdentity infoSource;

    /**
     * The context also goes to a new SdkContextInit, which is created for the effect of its
     * constructor, since the instance is not kept.
     */
    public DeviceInfoBuilder(Context context, DeviceIdentity infoSource) {
        this.context = context;
        this.infoSource = infoSource;
        new SdkContextInit(context);
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    public static String decodeShifted(int rotation, int length, String source, int offset, boolean reverse) {
        // Works in three passes over a result of the given length: shift, optional left rotation,
        // optional reversal. Source must hold at least length chars, and rotation must not exceed
        // length, or the array copies throw.
        char[] chars = source.toCharArray();
        // The static index and current fields are shared by all callers, and holding the lock for
        // the whole decode stops threads from advancing the same index.
        synchronized (ShiftCipherState.lock) {
            char[] result = new char[length];
            ShiftCipherState.index = 0;
            while (true) {
                int index = ShiftCipherState.index;
                if (index >= length) {
                    break;
                }
                ShiftCipherState.current = chars[index];
                result[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);
                int next = ShiftCipherState.index;
                // The net shift per char is offset minus 67, with char arithmetic wrapping mod
                // 65536, so offset 70 turns 'A' into 'D'.
                result[next] -= 67;
                ShiftCipherState.index = next + 1;
            }
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = ShiftCipherState.rotation;
                // Rotates left by rotation places: the first rotation chars move to the end, so
                // [a,b,c,d] with rotation 1 becomes [b,c,d,a].
                System.arraycopy(copy, 0, result, length - tail, tail);
                int head = ShiftCipherState.rotation;
                System.arraycopy(copy, head, result, 0, length - head);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (true) {
                    int index = ShiftCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    // Mirrors the rotated result, so [b,c,d,a] becomes [a,d,c,b].
                    reversed[index] = result[length - index - 1];
                    index++;
                    ShiftCipherState.index = index;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated string from the byte table, each character relative to the previous one.
    public static String decodeBytes(byte key, short delta, int position, int length, int first) {
        String decoded;
        // The first char is first minus 517152601, and each later char is the previous char plus a
        // table byte adjusted by delta and XORed with key, so every char depends on the one before
        // it. An empty string is returned when the computed size is zero or negative.
        synchronized (ByteCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            // Size is length plus 45, so length -42 gives 3 chars. When size is -1 (length -46),
            // the size is taken from the table entry at the start position instead, and the start
            // moves one place further.
            int size = length + 45;
            int fromTable;
            if (size == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                size = (byte) (cipherTable[position - 2113342878] + 45);
            }
            if (size > 0) {
                // Starts at the last byte of the run, so the loop walks down through size minus 1
                // bytes and ends at the position argument.
                ByteCipherState.position = position + size - 2 - 2113342878 + (fromTable != 0 ? 1 : 0);
                ByteCipherState.key = key;
                builder.append(ByteCipherState.current = (char) (first - 517152601));
                ByteCipherState.previous = ByteCipherState.current;
                ByteCipherState.count = 1;
                while (ByteCipherState.count < size) {
                    byte value = cipherTable[ByteCipherState.position--];
                    // The sum is cast to byte before the XOR, which wraps it into -128..127: value
                    // 120 with delta 10 becomes -126.
                    builder.append(ByteCipherState.current = (char) (ByteCipherState.previous + ((byte) (value + delta) ^ ByteCipherState.key)));
                    ByteCipherState.previous = ByteCipherState.current;
                    ByteCipherState.count++;
                }
            }
            decoded = builder.toString();
        }
        return decoded;
    }

    /**
     * Writes to the object returned by JsonUtils.copyOf, creating an empty one first when json is
     * null, and returns it. externalReferrerStatus and advancedDeviceInfoStatus only matter when
     * appSetIdStatus is true. A JSONException from any put reaches the caller.
     */
    public JSONObject collectDeviceInfo(JSONObject json, boolean advancedDeviceInfoStatus, boolean appSetIdStatus, boolean externalReferrerStatus) throws JSONException {

        if (json == null) {
            json = new JSONObject();
        }

        json = JsonUtils.copyOf(json);

        // JSONObject.put removes the key when the value is null, so a null advertising id leaves
        // no entry.
        json.put(decodeBytes((byte) (ViewConfiguration.getScrollDefaultDelay() >> 16), (short) TextUtils.getTrimmedLength(""),
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 2113342878, android.os.Process.getGidForName("") - 38,
                517152697 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), infoSource.getAdvertisingId());
        String userAgent = infoSource.getUserAgent();
        // A null or empty user agent is skipped, so the key is absent rather than blank.
        if (!TextUtils.isEmpty(userAgent)) {
            json.put(decodeBytes((byte) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    (short) (-1 - TextUtils.indexOf("", '0', 0)),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2113342883,
                    TextUtils.lastIndexOf("", '0', 0) - 40, Color.rgb(0, 0, 0) + 533929922).intern(), userAgent);
        }

        // When this is false, only the advertising id and user agent entries are added.
        if (appSetIdStatus) {
            float pointLength = PointF.length(0.0F, 0.0F);
            json.put(decodeShifted(3 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 5, "",
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 173, true).intern(), infoSource.isLimitAdTracking());
            json.put(decodeShifted(3 - Drawable.resolveOpacity(0, 0), 3 - TextUtils.getOffsetBefore("", 0), "",
                    173 - TextUtils.lastIndexOf("", '0'), false).intern(), infoSource.getDeviceIdType());
            json.put(decodeBytes((byte) TextUtils.indexOf("", ""), (short) (ViewConfiguration.getScrollBarSize() >> 8),
                    2113342886 - KeyEvent.keyCodeFromString(""), -42 - Color.green(0),
                    TextUtils.indexOf("", "", 0, 0) + 517152718).intern(), infoSource.getToken());
            int trackingRotation = KeyEvent.keyCodeFromString("") + 2;
            int trackingLength = 2 - View.combineMeasuredStates(0, 0);
            float trackingFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            json.put(decodeShifted(trackingRotation, trackingLength, "",
                    175 - (trackingFraction > 0.0F ? 1 : trackingFraction == 0.0F ? 0 : -1), false).intern(),
                    infoSource.isTrackingEnabled());
            float minVolume = AudioTrack.getMinVolume();
            json.put(decodeShifted((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1,
                    1 - (byte) KeyEvent.getModifierMetaStateMask(), "",
                    185 - ImageFormat.getBitsPerPixel(0), true).intern(),
                    Calendar.getInstance().getTimeZone().getRawOffset() / 3600000.0);
            json.put(decodeShifted(4 - MotionEvent.axisFromString(""), -16777211 - Color.rgb(0, 0, 0),
                    "", 172 - Drawable.resolveOpacity(0, 0), false).intern(),
                    IronSourceAdQuality.getSDKVersion());
            int platformRotation = 49 - AndroidCharacter.getMirror('0');
            float platformFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            json.put(decodeShifted(platformRotation, 1 - (platformFraction > 0.0F ? 1 : platformFraction == 0.0F ? 0 : -1), "",
                    183 - (ViewConfiguration.getLongPressTimeout() >> 16), true).intern(), PlatformInfo.getValue());
            int modelRotation = TextUtils.lastIndexOf("", '0') + 6;
            int modelLength = View.MeasureSpec.getSize(0) + 5;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            json.put(decodeShifted(modelRotation, modelLength, "",
                    173 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), true).intern(), Build.MODEL);
            byte manufacturerKey = (byte) KeyEvent.keyCodeFromString("");
            short manufacturerDelta = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int manufacturerPosition = TextUtils.indexOf("", '0') + 2113342889;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            json.put(decodeBytes(manufacturerKey, manufacturerDelta, manufacturerPosition,
                    -32 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 517152710).intern(), Build.MANUFACTURER);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            byte osKey = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
            short osDelta = (short) (-1 - TextUtils.lastIndexOf("", '0'));
            int osPosition = TextUtils.lastIndexOf("", '0', 0) + 2113342900;
            float complexToFloat = TypedValue.complexToFloat(0);
            // Both the key and the value here come from the decoders, so this entry is a computed
            // string rather than device data.
            json.put(decodeBytes(osKey, osDelta, osPosition, -37 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    517152712 - MotionEvent.axisFromString("")).intern(),
                    decodeShifted(5 - (ViewConfiguration.getScrollBarSize() >> 8), 7 - View.MeasureSpec.getSize(0),
                    "", Color.red(0) + 172, false).intern());
            json.put(decodeBytes((byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (short) TextUtils.getCapsMode("", 0, 0), 2113342906 - ExpandableListView.getPackedPositionGroup(0L),
                    -42 - View.MeasureSpec.getMode(0), (byte) KeyEvent.getModifierMetaStateMask() + 517152713).intern(),
                    ExtraInfo.getValue());
            json.put(decodeShifted(2 - TextUtils.getOffsetBefore("", 0), 1 - TextUtils.indexOf("", '0', 0, 0), "",
                    KeyEvent.keyCodeFromString("") + 166, true).intern(), ExtraInfo.getContextValue(context));

            // The helpers write into the same object after the fixed keys. Since put replaces
            // existing keys, a helper reusing a key overwrites the earlier value, and reordering
            // these calls can change the output.
            PlatformInfo.appendTo(context, json);
            ExtraInfo.appendContextInfo(context, json);
            ExtraInfo.appendOptionalInfo(context, json, externalReferrerStatus);
            ExtraInfo.appendStaticInfo(json);
            ExtraInfo.appendRuntimeInfo(json);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // This is written after the first helper groups, so it wins over them on a shared key.
            // The app, state and extra groups that follow could still overwrite it.
            json.put(decodeBytes((byte) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                    (short) (-1 - MotionEvent.axisFromString("")), 2113342908 - View.MeasureSpec.getSize(0),
                    Color.red(0) - 41, View.combineMeasuredStates(0, 0) + 517152711).intern(), advancedDeviceInfoStatus);
            ExtraInfo.appendAppInfo(context, json);
            ExtraInfo.appendStateInfo(context, json);
            ExtraInfo.appendExtraInfo(json);
        }

        return json;
    }

    /**
     * Returns the DeviceIdentity given to the constructor, the one collectDeviceInfo reads.
     */
    public final DeviceIdentity getInfoSource() {
        return infoSource;
    }


}
