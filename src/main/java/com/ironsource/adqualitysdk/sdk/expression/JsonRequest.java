/*
 * JsonRequest holds a record of url, title, description, status, a tag list and a free-form extras
 * JSON object. It exposes reads and writes of these through the string-keyed invoke dispatcher and
 * through a few direct methods. invoke first narrows the incoming name by hashCode, then confirms
 * it with equals against a name rebuilt at runtime by decodeInts or decodeBytes, and maps it to an
 * action number that a second switch carries out. toJson gathers the fields into a JSONObject
 * under PayloadKeys names. All instances share the static counterA and counterB, which most
 * methods step modulo 128, and the two decoders keep their working state in static fields of
 * AesHelper and SettingsSource under those classes' locks.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends ArgumentHelper implements Invocable {
    /**
     * Eighteen round words used by decodeInts: entries 0 to 15 feed the sixteen rounds of each
     * block, and entries 16 and 17 are XORed in once at the end. decodeInts works on a clone, so
     * this shared array is never handed to AesHelper.reverseArray.
     */
    public static int[] keySchedule = {1122025174, -1869579844, -1080471001, -865981604, 1485010041, -506251187, -1638781872, -665994277, -180355088, -1892867241, 1438812580, -1720217503, -1937853768, 934023997, -885642252, 45666719, -1548247965, 462184411};
    /**
     * Free-form side data kept apart from the typed fields. Actions 12, 14 and 16 and setTagValue
     * write into it under the same PayloadKeys names that toJson uses for the typed fields. toJson
     * embeds it only when it has at least one key.
     */
    public final JSONObject extras = new JSONObject();
    /**
     * Kept free of empty strings and duplicates by addTag. toJson emits it as a JSONArray only
     * when it is non-empty.
     */
    public final List<String> tags = new ArrayList<>();
    public String title;
    public String description;
    public String url;
    /**
     * toJson writes url only when this is also non-null, so a url without a status is left out of
     * the payload.
     */
    public StatusCode status;

    // Decodes a string packed into pairs of ints, two chars per int.
    public static String decodeInts(int[] encoded, int length) {
        // Every intermediate value lives in the shared static fields AesHelper.tempA, tempB and
        // tempC. The whole decode therefore runs under AesHelper.LOCK, because two threads decoding
        // at once would overwrite each other's state.
        synchronized (AesHelper.LOCK) {
            try {
                // Holds one 64-bit block as four 16-bit chars: the high and low halves of two
                // consecutive ints.
                char[] block = new char[4];
                // Two chars per input int, so 8 ints give 16 chars, and length then cuts the
                // result, e.g. 15 keeps the first 15. The loop reads index tempA + 1, so encoded
                // must hold an even number of ints.
                char[] output = new char[encoded.length << 1];
                int[] schedule = (int[]) keySchedule.clone();
                AesHelper.tempA = 0;
                while (AesHelper.tempA < encoded.length) {
                    // The char casts keep only the low 16 bits, splitting each int into its high
                    // half (after the shift) and its low half.
                    block[0] = (char) (encoded[AesHelper.tempA] >> 16);
                    block[1] = (char) encoded[AesHelper.tempA];
                    block[2] = (char) (encoded[AesHelper.tempA + 1] >> 16);
                    block[3] = (char) encoded[AesHelper.tempA + 1];
                    // Joins the halves back into two 32-bit words: tempC from the first int of the
                    // pair and tempB from the second.
                    AesHelper.tempC = (block[0] << 16) + block[1];
                    AesHelper.tempB = (block[2] << 16) + block[3];
                    // reverseArray is applied to the clone once before the rounds and once after
                    // them, so every block sees the same sequence of calls.
                    AesHelper.reverseArray(schedule);
                    // Sixteen rounds of the same step: XOR the left word with the round word, XOR
                    // the right word with transformWord of the new left, then swap the two words.
                    for (int i2 = 0; i2 < 16; i2++) {
                        AesHelper.tempC = schedule[i2] ^ AesHelper.tempC;
                        AesHelper.tempB = AesHelper.transformWord(AesHelper.tempC) ^ AesHelper.tempB;
                        int swap = AesHelper.tempC;
                        AesHelper.tempC = AesHelper.tempB;
                        AesHelper.tempB = swap;
                    }
                    // Reverses the swap made by the last round before the final two schedule words
                    // are XORed in.
                    int swap = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = swap;
                    AesHelper.tempB = AesHelper.tempB ^ schedule[16];
                    AesHelper.tempC ^= schedule[17];
                    // The unsigned shift keeps the sign bit from filling the high char.
                    block[0] = (char) (AesHelper.tempC >>> 16);
                    block[1] = (char) AesHelper.tempC;
                    block[2] = (char) (AesHelper.tempB >>> 16);
                    block[3] = (char) AesHelper.tempB;
                    AesHelper.reverseArray(schedule);
                    // tempA counts ints, so the block for ints k and k+1 lands at chars 2k to
                    // 2k+3. For example, tempA = 2 fills output[4] to output[7].
                    int position = AesHelper.tempA;
                    output[position << 1] = block[0];
                    output[(position << 1) + 1] = block[1];
                    output[(position << 1) + 2] = block[2];
                    output[(position << 1) + 3] = block[3];
                    AesHelper.tempA += 2;
                }
                // A length larger than output.length makes the String constructor throw
                // IndexOutOfBoundsException.
                return new String(output, 0, length);
            } catch (Throwable th) {
                throw th;
            }
        }
    }


    /**
     * Byte table read by decodeBytes, starting at index current - 890375347 plus an offset and
     * moving toward index 0.
     */
    public static byte[] encodedData = {86, 84, -122, 83, -72, 116, -82, 81, -87, 86, -95, -82, 76, -79, -128, 110, -84, 81, 13, -22, 22, -10, -7, -42, 39, -8, 9, 44, -53, 38, -44, 39, 43, -48, -54, 57, -42, -43, -63, 60, -37, 54, -60, 55, 59, -64, -38, 41, -58, -59, -94, 81, 93, -90, -68, 79, -69, 119, -83, 82, -86, 85, -94, -83, 79, -78, -125, 109, -81, 94, -33, 44, 32, -37, -63, 50, -58, 10, -48, 47, -41, 40, -33, -48, 50, -49, -2, 16, -46, 47, -59, 54, 58, -63, -37, 32, 61, -38, 38, -58, -55, -26, 23, -56, 53, 28, -17, -29, 24, 2, -7, -28, 3, -18, 28, -17, -29, 24, 2, -63, 17, -32, -104, 107, 103, -100, -122, 125, 96, -121, 106, -104, 107, 103, -100, -122, 69, -107, 104, 43, 40, -3, 49, -42, 37, 41, -46, -56, 53, -39, 38, -34, 33, -42, -39, 59, -58, -9, 25, -37, 42, -120, -117, 94, -84, -116, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // Counters stepped along the call paths.
    public static int counterA;
    /**
     * Every update stores (other counter + a positive constant) % 128. Both start non-negative, so
     * each stays in 0 to 127.
     */
    public static int counterB = 1;


    // Decodes a string from encodedData, reading the table backwards and chaining each char on the previous one.
    public static String decodeBytes(byte number, short wide, int current, int length, int offset) {
        String land = null;
        // SettingsSource.position, key, currentChar, previousChar and count are static, so the
        // whole decode holds SettingsSource.lock.
        synchronized (SettingsSource.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // The character count is length + 80, e.g. length -68 gives 12 chars. A count of zero
            // or less skips the loop and returns an empty string.
            int initialCurrent = length + 80;
            // length -81 would give -1. In that case the count is read from the table byte at
            // current - 890375347, and the start index moves up by one.
            boolean isNegative = initialCurrent == -1;
            if (isNegative) {
                initialCurrent = (byte) (encodedData[current - 890375347] + 80);
            }

            if (initialCurrent > 0) {
                // For the usual path, current 890375347 with a count of 12 starts at index 10. The
                // loop then reads count - 1 = 11 bytes, from index 10 down to 0.
                SettingsSource.position = (current + initialCurrent) - 2 - 890375347 + (isNegative ? 1 : 0);
                SettingsSource.key = number;
                // The first char comes from offset alone, not from the table.
                char decodedByte = (char) (offset + 184432592);
                SettingsSource.currentChar = decodedByte;
                stringBuilder.append(decodedByte);
                SettingsSource.previousChar = SettingsSource.currentChar;
                SettingsSource.count = 1;
                while (SettingsSource.count < initialCurrent) {
                    byte b = encodedData[SettingsSource.position--];
                    // Each char is the previous char plus ((byte + wide) cast to byte, XOR key).
                    // Every char therefore depends on all earlier ones, and one changed byte
                    // alters the rest of the string.
                    char decodeTempC = (char) (SettingsSource.previousChar + ((byte) (b + wide) ^ SettingsSource.key));
                    SettingsSource.currentChar = decodeTempC;
                    stringBuilder.append(decodeTempC);
                    SettingsSource.previousChar = SettingsSource.currentChar;
                    SettingsSource.count++;
                }
            }
            land = stringBuilder.toString();
        }
        return land;
    }


    // True unless url, title and description are all empty and there are no tags.
    public final Object hasRequiredFields() {
        // The result is returned as a boxed Boolean, and the counter steps in the branches below
        // never change it.
        boolean empty = TextUtils.isEmpty(url);
        boolean result = false;
        if (empty) {
            int randomInt = counterA + 7;
            counterB = randomInt % 128;
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description) && tags.size() <= 0) {
                int randomInt2 = counterA + 115;
                counterB = randomInt2 % 128;
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds a fresh JSONObject on each call, so later changes to the fields do not touch a JSON
     * already returned.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // url is read once into a local, so the null check and the put use the same value.
            String currentUrl = this.url;
            if (currentUrl != null) {
                int randomInt = counterB + 113;
                counterA = randomInt % 128;
                if (randomInt % 2 != 0) {
                    throw null;
                }
                // url and status are written as a pair. A set url with a null status leaves out
                // both keys.
                if (status != null) {
                    jSONObject.putOpt(PayloadKeys.URL, currentUrl);
                    jSONObject.putOpt(PayloadKeys.STATUS, status.getValue());
                }
            }
            // putOpt skips a null value, so an unset title or description adds no key.
            jSONObject.putOpt(PayloadKeys.TITLE, title);
            jSONObject.putOpt(PayloadKeys.DESCRIPTION, description);

            if (tags.size() > 0) {
                jSONObject.putOpt(PayloadKeys.TAGS, new JSONArray(tags));
            }

            // extras goes in as its string form, not as a nested object, so a reader of this
            // payload must parse that value again.
            if (extras.length() > 0) {
                jSONObject.putOpt(PayloadKeys.EXTRAS, extras.toString());
            }
        } catch (JSONException unused) {
        }
        int randomInt = counterA + 57;
        counterB = randomInt % 128;
        return jSONObject;
    }

    /**
     * Returns the live extras object itself, so a caller that changes it changes what toJson emits
     * afterwards.
     */
    public final JSONObject getExtras() {
        int randomInt = counterA + 33;
        counterB = randomInt % 128;
        JSONObject result;
        if (randomInt % 2 == 0) {
            result = extras;
            int unused = 2 / 0;
        } else {
            result = extras;
        }
        return result;
    }

    /**
     * Writes into extras under the TAGS key; the tags list is left untouched. org.json's put with
     * a null value removes the key instead.
     */
    public final void setTagValue(String str) {
        int randomInt = counterB + 3;
        counterA = randomInt % 128;
        try {
            extras.put(PayloadKeys.TAGS, str);
        } catch (JSONException e) {
            return;
        }
        int randomInt2 = counterA + 71;
        counterB = randomInt2 % 128;
    }

    public final StatusCode getStatus() {
        // Both counter steps start from the same snapshot, so the second write to counterA
        // replaces the first.
        int snapshot = counterB;
        int randomInt = snapshot + 53;
        counterA = randomInt % 128;
        StatusCode status = this.status;
        int randomInt2 = snapshot + 117;
        counterA = randomInt2 % 128;
        return status;
    }

    public final void addTag(String str) {
        int randomInt = counterB + 65;
        counterA = randomInt % 128;
        if (randomInt % 2 == 0) {
            // Empty or null tags are ignored, and contains keeps the list free of duplicates with
            // a linear scan.
            if (!TextUtils.isEmpty(str)) {
                int randomInt2 = counterB + 47;
                counterA = randomInt2 % 128;
                if (!tags.contains(str)) {
                    int randomInt3 = counterB + 123;
                    counterA = randomInt3 % 128;
                    if (randomInt3 % 2 != 0) {
                        tags.add(str);
                        int unused = 13 / 0;
                    } else {
                        tags.add(str);
                    }
                }
            }
            return;
        }
        TextUtils.isEmpty(str);
        throw null;
    }

    // Dispatches a call by its encoded method name.
    @Override
    public final Object invoke(String str, final List<Object> list, final CallContext callContext) {
        int action;
        // hashCode only narrows the choice. The equals check in each case confirms the name, so a
        // colliding string still ends at -1. An unmatched name gives action -1 and a null result.
        switch (str.hashCode()) {
            case -2118395364:
                // The platform calls in these arguments return fixed values, so each shift, sign
                // or offset reduces to a constant. For example, getPackedPositionType(0L) is 0, so
                // the length below is 17.
                if (str.equals(decodeInts(new int[]{-1291757253, 1609858340, -460643028, 970155695, 2100232763, 935202607, 983414918, -605547448}, 15 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            case -1836320845:
                if (str.equals(decodeBytes((byte) (-42 - View.MeasureSpec.getSize(0)), (short) (ViewConfiguration.getTapTimeout() >> 16), Color.rgb(0, 0, 0) + 907152590, (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 68, -184432496 - TextUtils.indexOf("", '0', 0)).intern())) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case -1700761801: {
                byte b = (byte) (-9 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                float complexToFloat = TypedValue.complexToFloat(0);
                if (str.equals(decodeBytes(b, (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), (ViewConfiguration.getWindowTouchSlop() >> 8) + 890375365, TextUtils.lastIndexOf("", '0', 0) - 69, android.os.Process.getGidForName("") - 184432488).intern())) {
                    action = 4;
                    break;
                }
                action = -1;
                break;
            }
            case -1409157227:
                if (str.equals(decodeInts(new int[]{422182724, -1413115226, -514315158, 1568019558, 2130231409, 976532294, -1690914230, -2039035176}, 13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    action = 8;
                    break;
                }
                action = -1;
                break;
            case -1296571754:
                // Ten ints decode to 20 chars, and the length of 17 keeps the first 17.
                if (str.equals(decodeInts(new int[]{1576759104, 1239838936, 2106816878, -1974932384, 1068002167, -1563048755, -514315158, 1568019558, -1494862430, 785691315}, 17 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case -1247838300: {
                byte b = (byte) (Color.argb(0, 0, 0, 0) - 44);
                short s1 = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
                float maxVolume = AudioTrack.getMaxVolume();
                if (str.equals(decodeBytes(b, s1, 890375487 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (android.os.Process.getThreadPriority(0) + 20 >> 6) - 57, -184432489 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    action = 19;
                    break;
                }
                action = -1;
                break;
            }
            case -1207642840:
                if (str.equals(decodeInts(new int[]{417659926, -422863092, -460643028, 970155695, 2100232763, 935202607, 983414918, -605547448}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15).intern())) {
                    int randomInt = counterA + 49;
                    counterB = randomInt % 128;
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case -1091371232: {
                byte b = (byte) (-59 - (byte) KeyEvent.getModifierMetaStateMask());
                short s1 = (short) TextUtils.getOffsetAfter("", 0);
                int current = Gravity.getAbsoluteGravity(0, 0) + 890375385;
                int length = -67 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decodeBytes(b, s1, current, length, -184432496 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            }
            case -869156349: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str.equals(decodeBytes((byte) (120 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), (short) Color.green(0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 890375508, -75 - TextUtils.indexOf("", '0', 0), -184432476 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    action = 21;
                    break;
                }
                action = -1;
                break;
            }
            case -772930430: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                byte b = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 93);
                short s1 = (short) Drawable.resolveOpacity(0, 0);
                int current = KeyEvent.getDeadChar(0, 0) + 890375347;
                int length = -61 - View.getDefaultSize(0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str.equals(decodeBytes(b, s1, current, length, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 184432478).intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            }
            case -407028174:
                if (str.equals(decodeInts(new int[]{1558576581, 1132671019, -2086025642, 889194713, 47711901, -1016471714, 1852962934, -11860296}, 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            case -356418934: {
                int[] encoded = {-1121133189, 831597712, 2106816878, -1974932384, 1068002167, -1563048755, -514315158, 1568019558, -1494862430, 785691315};
                long uptimeMillis = SystemClock.uptimeMillis();
                if (str.equals(decodeInts(encoded, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16).intern())) {
                    int randomInt = counterB + 29;
                    counterA = randomInt % 128;
                    action = 15;
                    break;
                }
                action = -1;
                break;
            }
            case -140869031: {
                byte b = (byte) (30 - TextUtils.getOffsetBefore("", 0));
                float maxVolume = AudioTrack.getMaxVolume();
                if (str.equals(decodeBytes(b, (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1), 890375452 - Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", '0') - 61, TextUtils.getTrimmedLength("") - 184432489).intern())) {
                    action = 17;
                    break;
                }
                action = -1;
                break;
            }
            case 205499235:
                if (str.equals(decodeBytes((byte) (-35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), (short) KeyEvent.normalizeMetaState(0), TextUtils.lastIndexOf("", '0', 0) + 890375418, -11 - AndroidCharacter.getMirror('0'), ExpandableListView.getPackedPositionGroup(0L) - 184432477).intern())) {
                    int randomInt = counterA + 85;
                    counterB = randomInt % 128;
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case 236043435:
                if (str.equals(decodeInts(new int[]{1805520757, 1834036037, -2086025642, 889194713, -831713779, 36503607}, 10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case 770797430: {
                if (!str.equals(decodeInts(new int[]{-1291757253, 1609858340, -460643028, 970155695, 2100232763, 935202607, 618237566, 363707624, 514026949, -171816407}, 19 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    action = -1;
                    break;
                }
                int randomInt = counterA + 55;
                counterB = randomInt % 128;
                if (randomInt % 2 == 0) {
                    action = 3;
                    break;
                }
                action = 2;
                break;
            }
            case 779164621: {
                byte b = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 102);
                short s1 = (short) View.combineMeasuredStates(0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (str.equals(decodeBytes(b, s1, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 890375469, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 62, KeyEvent.getDeadChar(0, 0) - 184432477).intern())) {
                    int randomInt = counterA + 83;
                    counterB = randomInt % 128;
                    action = randomInt % 2 == 0 ? 65 : 18;
                    break;
                }
                action = -1;
                break;
            }
            case 1308044955:
                // Gravity.getAbsoluteGravity(0, 0) is 0, so 11 of the 12 decoded chars are
                // compared.
                if (str.equals(decodeInts(new int[]{1576759104, 1239838936, 2106816878, -1974932384, -919809869, -778803647}, 11 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case 1396624783:
                if (str.equals(decodeInts(new int[]{-1121133189, 831597712, 2106816878, -1974932384, -919809869, -778803647}, 11 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case 1924460979:
                if (str.equals(decodeInts(new int[]{1489428011, 323678732, -460643028, 970155695, 2100232763, 935202607, 710014114, -1771496008, -2131286411, -440704965}, (byte) KeyEvent.getModifierMetaStateMask() + 18).intern())) {
                    action = 20;
                    break;
                }
                action = -1;
                break;
            case 1964255575: {
                byte b = (byte) (-96 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                short s1 = (short) (ViewConfiguration.getTapTimeout() >> 16);
                int current = (ViewConfiguration.getPressedStateDuration() >> 16) + 890375397;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decodeBytes(b, s1, current, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 58, ExpandableListView.getPackedPositionGroup(0L) - 184432489).intern())) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            }
            case 2056496294: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                byte b = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 56);
                short s1 = (short) ExpandableListView.getPackedPositionType(0L);
                float maxVolume = AudioTrack.getMaxVolume();
                if (!str.equals(decodeBytes(b, s1, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 890375436, Color.alpha(0) - 64, -184432478 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    action = -1;
                    break;
                }
                action = 14;
                break;
            }
            default:
                action = -1;
                break;
        }
        Object result = null;
        // Action numbers with no case here, such as -1, reach default and return null.
        switch (action) {
            case 0: {
                int randomInt = counterB + 101;
                counterA = randomInt % 128;
                if (randomInt % 2 != 0) {
                    // Plain getter for url.
                    result = this.url;
                    int unused = 19 / 0;
                    break;
                }
                result = this.url;
                break;
            }
            case 1: {
                // ArgumentHelper.getArg fetches argument 0 typed as String, and it becomes the new
                // url. The setter itself returns null.
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int snapshot = counterB;
                int randomInt = snapshot + 125;
                counterA = randomInt % 128;
                boolean odd = randomInt % 2 != 0;
                this.url = arg;
                if (odd) {
                    int unused = 42 / 0;
                }
                snapshot += 79;
                counterA = snapshot % 128;
                break;
            }
            case 2:
                // Returns the status as its boxed integer value, or null when no status is set.
                // getStatus is called twice, and each call steps the counters.
                return getStatus() != null ? Integer.valueOf(getStatus().getValue()) : result;
            case 3: {
                // The integer argument is turned into a StatusCode by StatusCode.fromValue before
                // it is stored in status.
                StatusCode newStatus = StatusCode.fromValue(ArgumentHelper.getArg(list, 0, Integer.class).intValue());
                int randomInt = counterA + 25;
                int stepped = counterB = randomInt % 128;
                boolean even = randomInt % 2 == 0;
                status = newStatus;
                if (!even) {
                    int randomInt2 = stepped + 15;
                    counterA = randomInt2 % 128;
                    if (randomInt2 % 2 == 0) {
                        break;
                    }
                    throw null;
                }
                Objects.requireNonNull(null);
                throw null;
            }
            case 4: {
                int snapshot = counterA;
                int randomInt = snapshot + 21;
                counterB = randomInt % 128;
                // Getter for title. Both counter steps start from the same counterA snapshot.
                String title = this.title;
                int randomInt2 = snapshot + 99;
                counterB = randomInt2 % 128;
                return title;
            }
            case 5: {
                // Setter for title, taking argument 0 as a String.
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int randomInt = counterA + 59;
                counterB = randomInt % 128;
                boolean even = randomInt % 2 == 0;
                this.title = arg;
                if (!even) {
                    break;
                }
                throw null;
            }
            case 6: {
                int snapshot = counterA;
                int randomInt = snapshot + 55;
                counterB = randomInt % 128;
                // Getter for description, returned as stored, null included.
                String description = this.description;
                int randomInt2 = snapshot + 23;
                counterB = randomInt2 % 128;
                return description;
            }
            case 7: {
                // Setter for description. The three counter writes all start from one snapshot, so
                // only the last, snapshot + 49, remains in counterB.
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int snapshot = counterA;
                int randomInt = snapshot + 99;
                counterB = randomInt % 128;
                this.description = arg;
                int randomInt2 = snapshot + 57;
                counterB = randomInt2 % 128;
                int randomInt3 = snapshot + 49;
                counterB = randomInt3 % 128;
                break;
            }
            case 8: {
                int randomInt = counterB + 29;
                int stepped = counterA = randomInt % 128;
                // Returns the live tag list, so a caller's changes to it show up in toJson.
                List<String> tags = this.tags;
                int randomInt2 = stepped + 107;
                counterB = randomInt2 % 128;
                if (randomInt2 % 2 != 0) {
                    return tags;
                }
                throw null;
            }
            case 9:
                // Adds one tag, subject to addTag's empty and duplicate filtering.
                addTag(ArgumentHelper.getArg(list, 0, String.class));
                break;
            case 10: {
                // Each element of the list argument goes through addTag, so empty and repeated
                // entries are dropped. Elements are cast to String, so any other type throws
                // ClassCastException.
                Iterator iterator = ArgumentHelper.getArg(list, 0, List.class).iterator();
                while (iterator.hasNext()) {
                    int randomInt = counterB + 125;
                    counterA = randomInt % 128;
                    if (randomInt % 2 != 0) {
                        addTag((String) iterator.next());
                        int unused = 38 / 0;
                    } else {
                        addTag((String) iterator.next());
                    }
                    int randomInt2 = counterB + 99;
                    counterA = randomInt2 % 128;
                }
                break;
            }
            case 11: {
                int randomInt = counterB + 77;
                counterA = randomInt % 128;
                // Reads the URL key from extras, not the url field. optString gives an empty
                // string when the key is absent.
                String value = this.extras.optString(PayloadKeys.URL);
                int randomInt2 = counterA + 79;
                counterB = randomInt2 % 128;
                if (randomInt2 % 2 != 0) {
                    return value;
                }
                throw null;
            }
            case 12: {
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int randomInt = counterB + 73;
                counterA = randomInt % 128;
                try {
                    if (randomInt % 2 == 0) {
                        // Stores the argument under the URL key of extras and leaves the url field
                        // and toJson's top-level url as they are.
                        this.extras.put(PayloadKeys.URL, arg);
                        break;
                    }
                    this.extras.put(PayloadKeys.URL, arg);
                } catch (JSONException e) {
                    break;
                }
                throw null;
            }
            case 13: {
                int randomInt = counterB + 77;
                counterA = randomInt % 128;
                // Reads the TITLE key from extras. Like the other extras getters it returns an
                // empty string rather than null when the key is missing.
                String value = this.extras.optString(PayloadKeys.TITLE);
                int randomInt2 = counterA + 123;
                counterB = randomInt2 % 128;
                if (randomInt2 % 2 == 0) {
                    int unused = 33 / 0;
                }
                return value;
            }
            case 14: {
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int randomInt = counterA + 121;
                counterB = randomInt % 128;
                try {
                    if (randomInt % 2 != 0) {
                        // Stores the argument under the TITLE key inside extras, separate from the
                        // title field.
                        this.extras.put(PayloadKeys.TITLE, arg);
                    } else {
                        this.extras.put(PayloadKeys.TITLE, arg);
                        Objects.requireNonNull(null);
                        throw null;
                    }
                } catch (JSONException e) {
                    break;
                }
                int randomInt2 = counterB + 27;
                counterA = randomInt2 % 128;
                if (randomInt2 % 2 == 0) {
                    break;
                }
                int unused = 44 / 0;
                break;
            }
            case 15: {
                int randomInt = counterB + 19;
                counterA = randomInt % 128;
                if (randomInt % 2 == 0) {
                    // Reads the DESCRIPTION key from extras, which is independent of the
                    // description field.
                    String value = this.extras.optString(PayloadKeys.DESCRIPTION);
                    int randomInt2 = counterB + 59;
                    counterA = randomInt2 % 128;
                    if (randomInt2 % 2 == 0) {
                        return value;
                    }
                    throw null;
                }
                this.extras.optString(PayloadKeys.DESCRIPTION);
                Objects.requireNonNull(null);
                throw null;
            }
            case 16: {
                String arg = ArgumentHelper.getArg(list, 0, String.class);
                int randomInt = counterA + 41;
                counterB = randomInt % 128;
                try {
                    if (randomInt % 2 != 0) {
                        // Stores the argument under the DESCRIPTION key inside extras. A
                        // JSONException from put ends the action with a null result.
                        this.extras.put(PayloadKeys.DESCRIPTION, arg);
                    } else {
                        this.extras.put(PayloadKeys.DESCRIPTION, arg);
                        throw null;
                    }
                } catch (JSONException e) {
                    break;
                }
                int randomInt2 = counterA + 55;
                counterB = randomInt2 % 128;
                if (randomInt2 % 2 != 0) {
                    break;
                }
                throw null;
            }
            case 17: {
                int randomInt = counterA + 47;
                counterB = randomInt % 128;
                if (randomInt % 2 != 0) {
                    // Reads the string stored by setTagValue under the TAGS key of extras, not the
                    // tags list.
                    return this.extras.optString(PayloadKeys.TAGS);
                }
                this.extras.optString(PayloadKeys.TAGS);
                throw null;
            }
            case 18:
                // Delegates to setTagValue, so a null argument clears the TAGS key in extras.
                setTagValue(ArgumentHelper.getArg(list, 0, String.class));
                break;
            case 19:
                return getExtras();
            case 20:
                // Returns the Boolean from hasRequiredFields unchanged.
                return hasRequiredFields();
            case 21: {
                // Builds the payload, then steps counterA from counterB before returning it.
                JSONObject json = toJson();
                int randomInt = counterB + 13;
                counterA = randomInt % 128;
                return json;
            }
            default:
                break;
        }
        return result;
    }
}
