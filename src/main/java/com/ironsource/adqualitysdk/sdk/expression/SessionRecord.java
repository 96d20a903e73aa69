/*
 * Holds one record of collected strings plus a JSON payload, and exposes it both through plain
 * Java methods and through the string-keyed invoke dispatcher. Five insertion-ordered lists (keys,
 * urls, domains, hosts, paths) grow through add methods that drop null, empty and repeated values.
 * Single string values live in the payload object, which the getters read with optString and the
 * setters write with put. Two ConnectionState fields hold the primary and secondary state, and
 * their setters ignore null. toJson gathers the states, the non-empty lists and the serialized
 * payload into a fresh JSONObject, while static counters advanced modulo 128 by most methods
 * choose between branches by their parity.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Invocable so callers can reach each accessor by a string name through invoke. That
 * method pulls typed arguments from its list with ArgumentHelper.getArg before calling the
 * matching setter or adder.
 */
public class SessionRecord extends ArgumentHelper implements Invocable {
    // Counters that drive the control-flow branches below.
    public static int flowCounter;
    /**
     * Starts at 1, while flowCounter starts at 0. Both are static, so every instance and thread
     * reads and advances the same pair. Each update stores a sum modulo 128, and each sum is a
     * value below 128 plus a constant below 128, so both counters stay within 0 to 127.
     */
    public static int flowIndex = 1;
    /**
     * Round keys for decryptBlocks, which reads entries 0 through 17. The method clones this array
     * before use, so its in-place reversals never change the order stored here.
     */
    public static int[] cipherKey = {};
    /**
     * Null until setPrimaryState receives a non-null value. toJson leaves the primary entry out
     * while this is null.
     */
    public ConnectionState primaryState;
    /**
     * Null until setSecondaryState receives a non-null value. toJson leaves the secondary entry
     * out while it is null.
     */
    public ConnectionState secondaryState;
    /**
     * Duplicate-free list in first-insertion order, filled by addKey and addKeys. invoke hands it
     * out by reference, and toJson writes it under JsonKeys.TITLE.
     */
    public final List<String> keys = new ArrayList<>();
    /**
     * Filled by addUrl and addUrls under the same null, empty and duplicate rules as keys. toJson
     * writes it under JsonKeys.URL when it is non-empty.
     */
    public final List<String> urls = new ArrayList<>();
    /**
     * Filled by addDomain and addDomains. getDomains returns this list itself rather than a copy,
     * and toJson writes it under JsonKeys.DOMAIN.
     */
    public final List<String> domains = new ArrayList<>();
    /**
     * Filled by addHost and addHosts. toJson writes it under JsonKeys.HOST when it holds at least
     * one entry.
     */
    public final List<String> hosts = new ArrayList<>();
    /**
     * Filled by addPath and addPaths. hasEntries checks it along with keys and urls.
     */
    public final List<String> paths = new ArrayList<>();
    /**
     * Holds the single-value fields written by the setters (label, domain, host, path, title,
     * url). setPayload replaces it as a whole, and toJson serializes it to a string.
     */
    public JSONObject payload = new JSONObject();

    // Decodes a string packed as pairs of int blocks with the cipher key.
    public static String decryptBlocks(int[] blocks, int length) {
        // The cipher state lives in the static fields AesHelper.tempA, tempB and tempC. The whole
        // decode therefore holds AesHelper.LOCK, so concurrent calls cannot overwrite each other's
        // words mid-block.
        synchronized (AesHelper.LOCK) {
            char[] block = new char[4];
            // Every pair of input ints yields four chars, so the buffer has twice as many slots as
            // there are ints. For example, 4 ints give 8 slots.
            char[] output = new char[blocks.length << 1];
            // Working copy of the key. It is reversed before and after every block, and cloning
            // keeps the shared static array untouched.
            int[] key = (int[]) cipherKey.clone();
            // tempA is the read position in blocks. It moves forward by two for each block.
            AesHelper.tempA = 0;
            while (true) {
                int index = AesHelper.tempA;
                if (index >= blocks.length) {
                    // Returns only the first length chars of the buffer, so length can be shorter
                    // than twice the number of ints.
                    return new String(output, 0, length);
                }
                // Each int splits into its high and low 16 bits. For example, 0x00010002 gives
                // block[0] = 1 and block[1] = 2.
                block[0] = (char) (blocks[index] >> 16);
                block[1] = (char) blocks[index];
                index++;
                block[2] = (char) (blocks[index] >> 16);
                block[3] = (char) blocks[index];
                // Rejoins the halves into 32-bit words, with the left word in tempC and the right
                // word in tempB. The example int above comes back as (1 << 16) + 2 = 0x00010002.
                AesHelper.tempC = (block[0] << 16) + block[1];
                AesHelper.tempB = (block[2] << 16) + block[3];
                // Reverses the round-key order for this block. The matching reversal after the
                // block restores the order, so every block starts from the same key layout.
                AesHelper.reverseArray(key);
                // Sixteen Feistel rounds. Each round XORs the left word with the next round key,
                // mixes the result through transformWord into the right word, then swaps the two
                // halves.
                for (int round = 0; round < 16; round++) {
                    AesHelper.tempB = AesHelper.transformWord(AesHelper.tempC ^= key[round]) ^ AesHelper.tempB;
                    int swap = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = swap;
                }
                // Cancels the swap made by the last round. It then XORs the two halves with the
                // final key entries, index 16 for one half and 17 for the other.
                int swap = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = swap;
                AesHelper.tempB = swap ^ key[16];
                AesHelper.tempC ^= key[17];
                // Splits the two result words back into four 16-bit chars, high half first, in the
                // same order used when reading.
                int right = AesHelper.tempC;
                block[0] = (char) (right >>> 16);
                block[1] = (char) right;
                int left = AesHelper.tempB;
                block[2] = (char) (left >>> 16);
                block[3] = (char) left;
                AesHelper.reverseArray(key);
                int position = AesHelper.tempA;
                // The output offset is twice the int position, because two ints become four chars.
                // At position 2 the chars land in slots 4 through 7.
                int offset = position << 1;
                output[offset] = block[0];
                output[offset + 1] = block[1];
                output[offset + 2] = block[2];
                output[offset + 3] = block[3];
                // Skips past both ints of this block. The loop stops once the position reaches
                // blocks.length.
                AesHelper.tempA = position + 2;
            }
        }
    }

    /**
     * Feeds each element of source through addIfAbsent, so null and empty strings and values
     * already in target are skipped. A null source adds nothing, and target keeps the order in
     * which values first appeared.
     */
    public static void addAll(List<String> source, List<String> target) {
        // Advances the shared counter pair. The stored sum stays below 128 as described on the
        // fields.
        int next = flowIndex + 91;
        flowCounter = next % 128;
        int parity = next % 2;
        // The ternary turns the null test into tokens: 66 for a non-null source, 12 for null. The
        // loop therefore runs only for a non-null list.
        if ((source != null ? 66 : 12) != 12) {
            for (String value : source) {
                addIfAbsent(value, target);
                int step = flowCounter + 63;
                flowIndex = step % 128;
                int stepParity = step % 2;
            }
        }
    }

    /**
     * Appends value only when target is non-null, value is neither null nor empty, and target
     * holds no equal string. In every other case target is left unchanged.
     */
    public static void addIfAbsent(String value, List<String> target) {
        // Token 84 marks a non-null target. With a null target the whole method does nothing.
        if ((target != null ? 84 : 38) == 84) {
            int next = flowIndex + 15;
            flowCounter = next % 128;
            if ((next % 2 != 0 ? 91 : 47) != 47) {
                boolean empty = TextUtils.isEmpty(value);
                int marker;
                try {
                    int trap = 3 / 0;
                    marker = !empty ? 74 : 35;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 35) {
                    return;
                }
            } else if (TextUtils.isEmpty(value)) {
                return;
            }
            // contains compares with equals, so repeats are matched by content and the first
            // occurrence keeps its position. Each check is a linear scan, so adding n distinct
            // values costs on the order of n squared comparisons.
            if (!target.contains(value)) {
                int step = flowIndex + 25;
                flowCounter = step % 128;
                int stepParity = step % 2;
                target.add(value);
                if (stepParity != 0) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        }
    }

    // Decodes a string by shifting, rotating and optionally reversing its characters.
    public static String decodeChars(int rotation, int length, String source, int offset, boolean reverse) {
        // Needs source to have at least length chars and rotation to be at most length. Otherwise
        // the array reads and copies below throw.
        char[] chars = source.toCharArray();
        // The loop position lives in the static SyncState fields. Holding the lock keeps
        // concurrent decodes from sharing that position.
        synchronized (SyncState.LOCK) {
            char[] result = new char[length];
            SyncState.counterB = 0;
            while (true) {
                int index = SyncState.counterB;
                if (index >= length) {
                    break;
                }
                SyncState.counterA = chars[index];
                // Each char becomes its code plus offset minus 126, computed in char arithmetic
                // that wraps modulo 65536. For example, a source char 65 with offset 200 gives 65
                // + 200 - 126 = 139.
                result[SyncState.counterB] = (char) (SyncState.counterA + offset);
                int current = SyncState.counterB;
                result[current] -= 126;
                SyncState.counterB = current + 1;
            }
            // A positive rotation shifts the result left by that many places and moves the first
            // rotation chars to the end. With length 5 and rotation 2, abcde becomes cdeab, and
            // zero or a negative value skips the step.
            if (rotation > 0) {
                SyncState.counterC = rotation;
                char[] copy = new char[length];
                // Works from a copy because the two arraycopy calls write into result. Copying in
                // place would overwrite chars still needed by the second copy.
                System.arraycopy(result, 0, copy, 0, length);
                int shift = SyncState.counterC;
                System.arraycopy(copy, 0, result, length - shift, shift);
                int shiftBack = SyncState.counterC;
                System.arraycopy(copy, shiftBack, result, 0, length - shiftBack);
            }
            // Reversal runs after the rotation, so the rotated cdeab from the example above
            // becomes baedc.
            if (reverse) {
                char[] reversed = new char[length];
                SyncState.counterB = 0;
                while (true) {
                    int index = SyncState.counterB;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = result[length - index - 1];
                    index++;
                    SyncState.counterB = index;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Returns the live domains list, not a copy. Anything a caller adds or removes shows up in the
     * record and in the next toJson.
     */
    public final List<String> getDomains() {
        int seed = flowIndex;
        int next = seed + 29;
        flowCounter = next % 128;
        int parity = next % 2;
        List<String> domains = this.domains;
        int step = seed + 93;
        flowCounter = step % 128;
        int stepParity = step % 2;
        return domains;
    }

    /**
     * Merges a list into hosts through addAll, with the same null, empty and duplicate filtering.
     */
    public final void addHosts(List<String> list) {
        int next = flowCounter + 123;
        flowIndex = next % 128;
        int parity = next % 2;
        addAll(list, hosts);
        int step = flowIndex + 109;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Adds one key through addIfAbsent. A null, empty or repeated key leaves keys unchanged.
     */
    public final void addKey(String key) {
        int next = flowCounter + 15;
        flowIndex = next % 128;
        int parity = next % 2;
        addIfAbsent(key, this.keys);
        int step = flowIndex + 31;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 98 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both branches make the same addAll call into urls. Only the counter parity decides which
     * branch runs.
     */
    public final void addUrls(List<String> list) {
        int next = flowIndex + 37;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 53 : 64) != 64) {
            addAll(list, urls);
            try {
                int trap = 7 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            addAll(list, urls);
        }
    }

    /**
     * Builds a new JSONObject on every call and changes none of the record's lists, states or
     * payload.
     */
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            ConnectionState primaryState = this.primaryState;
            // States are written as their getValue results and are left out entirely while null.
            if (primaryState != null) {
                object.put(JsonKeys.PRIMARY_STATE, primaryState.getValue());
            }
            ConnectionState secondaryState = this.secondaryState;
            if (secondaryState != null) {
                int next = flowIndex + 19;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    object.put(JsonKeys.SECONDARY_STATE, secondaryState.getValue());
                    int trap = 18 / 0;
                } else {
                    object.put(JsonKeys.SECONDARY_STATE, secondaryState.getValue());
                }
            }
            // Each list is written only when non-empty, so a missing key in the result means that
            // list had no entries. The keys list goes under JsonKeys.TITLE.
            if (this.keys.size() > 0) {
                object.put(JsonKeys.TITLE, new JSONArray(this.keys));
            }
            if (urls.size() > 0) {
                object.put(JsonKeys.URL, new JSONArray(urls));
            }
            if (domains.size() > 0) {
                object.put(JsonKeys.DOMAIN, new JSONArray(domains));
            }
            if (hosts.size() > 0) {
                object.put(JsonKeys.HOST, new JSONArray(hosts));
            }
            if (this.paths.size() > 0) {
                object.put(JsonKeys.PATH, new JSONArray(this.paths));
            }
            // The payload goes in as its string form rather than as a nested object, and only when
            // it has at least one entry.
            if (payload.length() > 0) {
                object.putOpt(JsonKeys.PAYLOAD, payload.toString());
                int step = flowCounter + 105;
                flowIndex = step % 128;
                int stepParity = step % 2;
            }
        } catch (JSONException e) {
            // Return whatever was written before the failure.
        }
        int next = flowCounter + 67;
        flowIndex = next % 128;
        int parity = next % 2;
        return object;
    }

    /**
     * Returns the live payload object. Edits made through it change what the string getters and
     * toJson see.
     */
    public final JSONObject getPayload() {
        int next = flowIndex + 29;
        int low = flowCounter = next % 128;
        int parity = next % 2;
        JSONObject payload = this.payload;
        int step = low + 45;
        flowIndex = step % 128;
        int stepParity = step % 2;
        return payload;
    }

    /**
     * Reads the label from the payload. optString gives an empty string rather than null when the
     * key was never set.
     */
    public final String getLabel() {
        int next = flowCounter + 43;
        flowIndex = next % 128;
        int parity = next % 2;
        String label = payload.optString(JsonKeys.LABEL);
        int step = flowCounter + 91;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 0 : 1) == 1) {
            return label;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads the single domain value from the payload, which is separate from the domains list.
     * Both branches make the same optString call.
     */
    public final String getDomain() {
        int next = flowIndex + 47;
        flowCounter = next % 128;
        String domain;
        if ((next % 2 != 0 ? 87 : 70) != 87) {
            domain = payload.optString(JsonKeys.DOMAIN);
        } else {
            domain = payload.optString(JsonKeys.DOMAIN);
            try {
                int trap = 69 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = flowIndex + 87;
        flowCounter = step % 128;
        int stepParity = step % 2;
        return domain;
    }

    /**
     * Stores the label in the payload. A JSONException from put is caught, and the method returns
     * with nothing written.
     */
    public final void setLabel(String label) {
        int next = flowIndex + 41;
        flowCounter = next % 128;
        int parity = next % 2;
        try {
            // In org.json, put with a null value removes the key. Passing null therefore clears a
            // previously set label.
            payload.put(JsonKeys.LABEL, label);
        } catch (JSONException e) {
            return;
        }
        int step = flowCounter + 47;
        flowIndex = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Returns FALSE only when keys, urls and paths are all empty; domains and hosts are not
     * checked. A record holding only domains still reports true, and one url with no keys also
     * gives true.
     */
    public final Object hasEntries() {
        int size = keys.size();
        boolean hasEntries = true;
        // Tokens 1 and 27 stand for an empty keys list and an empty urls list. paths is consulted
        // only when both hold.
        if ((size <= 0 ? 1 : 0) != 0 && (urls.size() <= 0 ? 27 : 70) == 27) {
            int next = flowIndex + 107;
            flowCounter = next % 128;
            int parity = next % 2;
            if (this.paths.size() <= 0) {
                int step = flowCounter + 105;
                flowIndex = step % 128;
                int stepParity = step % 2;
                hasEntries = false;
            }
        }
        return hasEntries;
    }

    /**
     * Reads the single host value from the payload, which is independent of the hosts list. It is
     * an empty string when unset.
     */
    public final String getHost() {
        int next = flowIndex + 87;
        flowCounter = next % 128;
        int parity = next % 2;
        String host = payload.optString(JsonKeys.HOST);
        int step = flowCounter + 103;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 84 : 66) != 66) {
            try {
                int trap = 68 / 0;
                return host;
            } catch (Throwable e) {
                throw e;
            }
        }
        return host;
    }

    /**
     * Reads the single path value from the payload, which is independent of the paths list. It is
     * an empty string when unset.
     */
    public final String getPath() {
        int next = flowIndex + 31;
        flowCounter = next % 128;
        int parity = next % 2;
        String path = payload.optString(JsonKeys.PATH);
        int step = flowCounter + 47;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 25 : 93) == 93) {
            return path;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes the single domain value into the payload and does not touch the domains list. A
     * JSONException is caught and the method returns without writing.
     */
    public final void setDomain(String domain) {
        int next = flowIndex + 59;
        flowCounter = next % 128;
        int marker = next % 2 != 0 ? 9 : 26;
        try {
            payload.put(JsonKeys.DOMAIN, domain);
        } catch (JSONException e) {
            return;
        }
        if (marker != 26) {
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = flowIndex + 71;
        flowCounter = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Returns the stored secondary state, which is null until a non-null value has been set.
     */
    public final ConnectionState getSecondaryState() {
        int next = flowIndex + 73;
        int low = flowCounter = next % 128;
        int parity = next % 2;
        ConnectionState secondaryState = this.secondaryState;
        int step = low + 13;
        flowIndex = step % 128;
        int stepParity = step % 2;
        return secondaryState;
    }

    /**
     * Writes the url value into the payload under JsonKeys.URL. It has no effect on the urls list
     * that toJson writes under the same key name.
     */
    public final void setUrl(String url) {
        int next = flowIndex + 101;
        flowCounter = next % 128;
        int parity = next % 2;
        try {
            payload.put(JsonKeys.URL, url);
        } catch (JSONException e) {
            return;
        }
        int step = flowIndex + 39;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 56 : 2) != 56) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the stored primary state, which is null until setPrimaryState has received a
     * non-null value.
     */
    public final ConnectionState getPrimaryState() {
        int seed = flowIndex;
        int next = seed + 71;
        flowCounter = next % 128;
        int parity = next % 2;
        ConnectionState primaryState = this.primaryState;
        int step = seed + 101;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 82 / 0;
                return primaryState;
            } catch (Throwable e) {
                throw e;
            }
        }
        return primaryState;
    }

    /**
     * Writes the path value into the payload. A JSONException from put is caught and the method
     * returns.
     */
    public final void setPath(String path) {
        int next = flowCounter + 45;
        flowIndex = next % 128;
        int marker = next % 2 == 0 ? 0 : 1;
        try {
            payload.put(JsonKeys.PATH, path);
        } catch (JSONException e) {
            return;
        }
        if (marker != 0) {
            return;
        }
        try {
            int trap = 51 / 0;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes the title into the payload under JsonKeys.TITLE. toJson uses the same name at the top
     * level for the keys list, while the payload sits separately under JsonKeys.PAYLOAD.
     */
    public final void setTitle(String title) {
        int next = flowIndex + 99;
        flowCounter = next % 128;
        int marker = next % 2 != 0 ? 69 : 40;
        try {
            payload.put(JsonKeys.TITLE, title);
        } catch (JSONException e) {
            return;
        }
        if (marker == 69) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = flowIndex + 95;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 76 : 20) != 76) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes the host value into the payload. It has no effect on the hosts list.
     */
    public final void setHost(String host) {
        int next = flowIndex + 47;
        flowCounter = next % 128;
        int marker = next % 2 != 0 ? 60 : 82;
        try {
            payload.put(JsonKeys.HOST, host);
        } catch (JSONException e) {
            return;
        }
        if (marker == 60) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = flowIndex + 21;
        flowCounter = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Replaces the primary state only for a non-null argument. Null keeps the previous value, so
     * this method cannot clear the field.
     */
    public final void setPrimaryState(ConnectionState state) {
        int next = flowCounter + 21;
        int low = next % 128;
        flowIndex = low;
        int parity = next % 2;
        // Token 97 marks a null state, so the assignment is skipped in that case.
        if ((state != null ? 63 : 97) != 97) {
            int step = low + 87;
            flowCounter = step % 128;
            int marker = step % 2 != 0 ? 34 : 30;
            this.primaryState = state;
            if (marker == 34) {
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        low += 45;
        flowCounter = low % 128;
        int lowParity = low % 2;
    }

    /**
     * Merges a list into keys through addAll. Both branches perform the same merge.
     */
    public final void addKeys(List<String> list) {
        int next = flowCounter + 113;
        flowIndex = next % 128;
        if ((next % 2 == 0 ? 61 : 96) == 96) {
            addAll(list, this.keys);
            int step = flowIndex + 125;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 7 : 47) != 7) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        addAll(list, this.keys);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces the payload reference with whatever JsonUtils.normalize returns for object. Label,
     * domain, host, path, title and url values set earlier are lost unless the new object carries
     * them.
     */
    public final void setPayload(JSONObject object) {
        int next = flowCounter + 95;
        flowIndex = next % 128;
        int parity = next % 2;
        payload = JsonUtils.normalize(object);
        int step = flowCounter + 85;
        flowIndex = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Replaces the secondary state only when the argument is non-null. A null argument leaves the
     * current value in place.
     */
    public final void setSecondaryState(ConnectionState state) {
        if ((state != null ? 1 : 0) != 0) {
            int next = flowCounter + 103;
            flowIndex = next % 128;
            int marker = next % 2 != 0 ? 0 : 1;
            this.secondaryState = state;
            if (marker != 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int step = flowCounter + 3;
        flowIndex = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Merges a list into paths through addAll, skipping null, empty and repeated entries.
     */
    public final void addPaths(List<String> list) {
        int next = flowIndex + 95;
        flowCounter = next % 128;
        int parity = next % 2;
        addAll(list, this.paths);
        int step = flowCounter + 7;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 26 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Adds one path through addIfAbsent. A null, empty or repeated path changes nothing.
     */
    public final void addPath(String path) {
        int next = flowIndex + 41;
        flowCounter = next % 128;
        int parity = next % 2;
        addIfAbsent(path, this.paths);
        int step = flowIndex + 21;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Merges a list into domains through addAll. Both branches make the same call.
     */
    public final void addDomains(List<String> list) {
        int next = flowCounter + 125;
        flowIndex = next % 128;
        if ((next % 2 == 0 ? 23 : 97) == 97) {
            addAll(list, domains);
            return;
        }
        addAll(list, domains);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads the title from the payload. It is an empty string when unset and is distinct from the
     * keys list that toJson writes under the same key name.
     */
    public final String getTitle() {
        int next = flowCounter + 45;
        flowIndex = next % 128;
        if ((next % 2 == 0 ? 99 : 78) != 99) {
            String title = payload.optString(JsonKeys.TITLE);
            int step = flowIndex + 45;
            flowCounter = step % 128;
            int stepParity = step % 2;
            return title;
        }
        payload.optString(JsonKeys.TITLE);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads the single url value from the payload. optString returns an empty string when the key
     * is absent.
     */
    public final String getUrl() {
        int next = flowCounter + 3;
        flowIndex = next % 128;
        int parity = next % 2;
        String url = payload.optString(JsonKeys.URL);
        int step = flowCounter + 113;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 82 : 28) == 28) {
            return url;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Adds one host through addIfAbsent. Both branches make the same call.
     */
    public final void addHost(String host) {
        int next = flowIndex + 5;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 65 : 14) != 65) {
            addIfAbsent(host, hosts);
            return;
        }
        addIfAbsent(host, hosts);
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Adds one domain through addIfAbsent. Both parity branches make the same call.
     */
    public final void addDomain(String domain) {
        int next = flowCounter + 51;
        flowIndex = next % 128;
        int parity = next % 2;
        if ((parity == 0 ? 1 : 0) == 0) {
            addIfAbsent(domain, domains);
            int step = flowCounter + 103;
            flowIndex = step % 128;
            if ((step % 2 != 0 ? 1 : 0) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        addIfAbsent(domain, domains);
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Adds one url through addIfAbsent, so a null, empty or repeated url leaves urls unchanged.
     */
    public final void addUrl(String url) {
        int next = flowCounter + 103;
        flowIndex = next % 128;
        int parity = next % 2;
        addIfAbsent(url, urls);
        int step = flowCounter + 7;
        flowIndex = step % 128;
        int stepParity = step % 2;
    }

    // Dispatches a call by its encoded method name.
    @Override
    public final Object invoke(String name, List<Object> args, CallContext context) {
        // Dispatch runs in two stages. The hash code of name picks a case, then an equals check
        // against a decoded name confirms it, so two names sharing a hash cannot run the wrong
        // action.
        int hashCode = name.hashCode();
        // The default of 8 is the code for addKeys. One case leaves the labeled block without
        // assigning, so that name keeps this value.
        int action = 8;
        // Leaving the block with break resolved keeps the chosen action. A plain break out of the
        // switch falls through to the assignment of -1 below.
        resolved: {
            switch (hashCode) {
                // The comparison string is decoded at call time from arguments built out of
                // platform calls. The result depends only on those arguments.
                case -1836320845:
                    if (name.equals(decryptBlocks(new int[]{},
                            KeyEvent.normalizeMetaState(0) + 12).intern())) {
                        action = 7;
                        break resolved;
                    }
                    break;
                case -1833890347:
                    if (name.equals(decodeChars(2 - android.os.Process.getGidForName(""), 11 - TextUtils.getOffsetBefore("", 0),
                            "",
                            224 - (ViewConfiguration.getJumpTapTimeout() >> 16), false).intern())) {
                        int next = flowIndex + 47;
                        flowCounter = next % 128;
                        action = next % 2 != 0 ? 97 : 9;
                        break resolved;
                    }
                    break;
                case -1803337567:
                    if (name.equals(decryptBlocks(new int[]{},
                            19 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                        action = 27;
                        break resolved;
                    }
                    break;
                case -1712168770:
                    if (name.equals(decryptBlocks(new int[]{},
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 11).intern())) {
                        action = 14;
                        break resolved;
                    }
                    break;
                case -1409157227:
                    {
                        int rotation = TextUtils.indexOf("", '0', 0) + 6;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (name.equals(decodeChars(rotation, 14 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                "",
                                279 - AndroidCharacter.getMirror('0'), true).intern())) {
                            action = 0;
                            break resolved;
                        }
                        break;
                    }
                case -1362450249:
                    {
                        int rotation = 12 - Color.green(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (name.equals(decodeChars(rotation,
                                14 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                "",
                                View.getDefaultSize(0, 0) + 228, false).intern())) {
                            action = 33;
                            break resolved;
                        }
                        break;
                    }
                case -1273813711:
                    {
                        if (!name.equals(decryptBlocks(new int[]{},
                                TextUtils.lastIndexOf("", '0', 0) + 18).intern())) {
                            break;
                        }
                        int next = flowCounter + 103;
                        flowIndex = next % 128;
                        int parity = next % 2;
                        action = 23;
                        break resolved;
                    }
                case -1249364341:
                    {
                        int rotation = 5 - Color.blue(0);
                        int length = MotionEvent.axisFromString("") + 7;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (name.equals(decodeChars(rotation, length, "",
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 227, false).intern())) {
                            action = 31;
                            break resolved;
                        }
                        break;
                    }
                case -1245993915:
                    if (!name.equals(decodeChars((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6, Color.alpha(0) + 17,
                            "",
                            228 - (ViewConfiguration.getEdgeSlop() >> 16), false).intern())) {
                        break;
                    }
                    action = 22;
                    break resolved;
                case -1190960472:
                    {
                        int rotation = 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        int length = 21 - View.combineMeasuredStates(0, 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (name.equals(decodeChars(rotation, length,
                                "",
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 229, true)
                                .intern())) {
                            action = 29;
                            break resolved;
                        }
                        break;
                    }
                case -1099149698:
                    if (name.equals(decodeChars((ViewConfiguration.getScrollDefaultDelay() >> 16) + 9,
                            21 - (byte) KeyEvent.getModifierMetaStateMask(),
                            "",
                            226 - TextUtils.getOffsetBefore("", 0), true).intern())) {
                        action = 6;
                        break resolved;
                    }
                    break;
                case -1091371232:
                    {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (name.equals(decodeChars(13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                14 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                "",
                                229 - (ViewConfiguration.getEdgeSlop() >> 16), true).intern())) {
                            // No action is assigned here, so the initial 8 stands and the call is
                            // routed to addKeys.
                            break resolved;
                        }
                        break;
                    }
                case -1016025794:
                    if (name.equals(decryptBlocks(new int[]{},
                            11 - TextUtils.indexOf("", '0', 0)).intern())) {
                        action = 10;
                        break resolved;
                    }
                    break;
                case -924327250:
                    if (name.equals(decodeChars(7 - ExpandableListView.getPackedPositionChild(0L),
                            14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            "",
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 224, false).intern())) {
                        action = 12;
                        break resolved;
                    }
                    break;
                case -905814529:
                    {
                        int rotation = View.MeasureSpec.getSize(0) + 3;
                        int length = 6 - (ViewConfiguration.getTouchSlop() >> 8);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (name.equals(decodeChars(rotation, length, "",
                                229 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), true)
                                .intern())) {
                            int next = flowIndex + 41;
                            flowCounter = next % 128;
                            action = next % 2 != 0 ? 71 : 32;
                            break resolved;
                        }
                        break;
                    }
                case -890333697:
                    if (name.equals(decodeChars(1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 15,
                            "",
                            229 - (android.os.Process.myTid() >> 22), true).intern())) {
                        int next = flowCounter + 101;
                        flowIndex = next % 128;
                        int parity = next % 2;
                        action = 5;
                        break resolved;
                    }
                    break;
                case -887729623:
                    if (name.equals(decryptBlocks(new int[]{},
                            (KeyEvent.getMaxKeyCode() >> 16) + 12).intern())) {
                        action = 1;
                        break resolved;
                    }
                    break;
                case -869156349:
                    {
                        int rotation = 5 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        int length = 5 - ImageFormat.getBitsPerPixel(0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (name.equals(decodeChars(rotation, length, "",
                                233 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), true).intern())) {
                            action = 34;
                            break resolved;
                        }
                        break;
                    }
                case -747967915:
                    if (name.equals(decodeChars(7 - TextUtils.indexOf("", '0', 0, 0), 10 - (ViewConfiguration.getTapTimeout() >> 16),
                            "",
                            (android.os.Process.myTid() >> 22) + 225, false).intern())) {
                        action = 13;
                        break resolved;
                    }
                    break;
                case -333660891:
                    if (name.equals(decryptBlocks(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 17)
                            .intern())) {
                        int next = flowCounter + 29;
                        flowIndex = next % 128;
                        action = next % 2 == 0 ? 78 : 24;
                        break resolved;
                    }
                    break;
                case -259609707:
                    {
                        int rotation = 9 - ExpandableListView.getPackedPositionType(0L);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (name.equals(decodeChars(rotation, 20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                "",
                                225 - MotionEvent.axisFromString(""), true).intern())) {
                            action = 28;
                            break resolved;
                        }
                        break;
                    }
                case -140869031:
                    if (!name.equals(decryptBlocks(new int[]{},
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 18).intern())) {
                        break;
                    }
                    action = 20;
                    break resolved;
                case 20418827:
                    if (name.equals(decodeChars(3 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            ExpandableListView.getPackedPositionChild(0L) + 16,
                            "",
                            230 - ExpandableListView.getPackedPositionType(0L), false).intern())) {
                        int next = flowIndex + 17;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        action = 17;
                        break resolved;
                    }
                    break;
                case 108267695:
                    if (name.equals(decryptBlocks(new int[]{}, 16 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                        action = 25;
                        break resolved;
                    }
                    break;
                case 177098421:
                    if (name.equals(decryptBlocks(new int[]{},
                            (ViewConfiguration.getScrollBarSize() >> 8) + 11).intern())) {
                        action = 15;
                        break resolved;
                    }
                    break;
                case 213978610:
                    if (name.equals(decryptBlocks(new int[]{},
                            22 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                        action = 18;
                        break resolved;
                    }
                    break;
                case 779164621:
                    {
                        int rotation = (ViewConfiguration.getJumpTapTimeout() >> 16) + 18;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (name.equals(decodeChars(rotation, 19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                "",
                                Color.alpha(0) + 230, true).intern())) {
                            int next = flowIndex + 103;
                            flowCounter = next % 128;
                            int parity = next % 2;
                            action = 19;
                            break resolved;
                        }
                        break;
                    }
                case 801466981:
                    if (name.equals(decryptBlocks(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 13).intern())) {
                        action = 11;
                        break resolved;
                    }
                    break;
                case 1195083870:
                    if (name.equals(decryptBlocks(new int[]{},
                            12 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
                        action = 16;
                        break resolved;
                    }
                    break;
                case 1323380041:
                    {
                        int rotation = TextUtils.getOffsetAfter("", 0) + 5;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (name.equals(decodeChars(rotation,
                                12 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                "",
                                TextUtils.getCapsMode("", 0, 0) + 229, false).intern())) {
                            action = 2;
                            break resolved;
                        }
                        break;
                    }
                case 1340011123:
                    if (name.equals(decodeChars(1 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            11 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            "",
                            229 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), true).intern())) {
                        int next = flowIndex + 67;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        action = 3;
                        break resolved;
                    }
                    break;
                case 1345250484:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (name.equals(decodeChars(6 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 21,
                                "",
                                230 - Color.argb(0, 0, 0, 0), true).intern())) {
                            action = 30;
                            break resolved;
                        }
                        break;
                    }
                case 1939710523:
                    if (name.equals(decryptBlocks(new int[]{}, 16 - Color.argb(0, 0, 0, 0)).intern())) {
                        action = 26;
                        break resolved;
                    }
                    break;
                case 2108820561:
                    if (name.equals(decryptBlocks(new int[]{}, 17 - Color.blue(0)).intern())) {
                        action = 21;
                        break resolved;
                    }
                    break;
                case 2109208793:
                    if (name.equals(decryptBlocks(new int[]{}, 13 - TextUtils.lastIndexOf("", '0')).intern())) {
                        int next = flowCounter + 41;
                        flowIndex = next % 128;
                        // The action here depends on counter parity. With flowCounter 0 the sum is
                        // 41, which is odd, so the code is 4 (getDomains), while an even sum gives
                        // 5 (the primary state value).
                        if ((next % 2 == 0 ? 1 : 0) != 1) {
                            action = 4;
                            break resolved;
                        }
                        action = 5;
                        break resolved;
                    }
                    break;
                default:
                    break;
            }
            // Reached for an unknown hash, or for a matching hash whose decoded name differs. Code
            // -1 has no case below, so invoke returns null.
            action = -1;
        }
        // Getter actions return their value directly. Mutating actions break out of the switch and
        // end at the final return of null.
        switch (action) {
            case 0:
                {
                    int next = flowCounter + 83;
                    flowIndex = next % 128;
                    int marker = next % 2 == 0 ? 0 : 1;
                    // The keys list is returned by reference, so callers share it with the record.
                    List<String> keys = this.keys;
                    if (marker == 0) {
                        try {
                            int trap = 37 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return keys;
                }
            case 1:
                {
                    int low = flowCounter;
                    int next = low + 89;
                    flowIndex = next % 128;
                    if ((next % 2 == 0 ? 40 : 28) == 28) {
                        // The urls list is returned by reference, not copied.
                        List<String> urls = this.urls;
                        int step = low + 5;
                        int index = flowIndex = step % 128;
                        int stepParity = step % 2;
                        int after = index + 51;
                        flowCounter = after % 128;
                        if ((after % 2 != 0 ? 66 : 12) == 12) {
                            return urls;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            case 2:
                {
                    int next = flowIndex + 23;
                    int low = flowCounter = next % 128;
                    int parity = next % 2;
                    // The paths list is returned by reference, so edits by the caller affect
                    // hasEntries and toJson.
                    List<String> paths = this.paths;
                    int step = low + 83;
                    flowIndex = step % 128;
                    int stepParity = step % 2;
                    return paths;
                }
            case 3:
                {
                    int seed = flowIndex;
                    int next = seed + 33;
                    flowCounter = next % 128;
                    int marker = next % 2 == 0 ? 0 : 1;
                    // The hosts list is returned by reference, not copied.
                    List<String> hosts = this.hosts;
                    if (marker != 0) {
                        try {
                            int trap = 94 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    seed += 89;
                    flowCounter = seed % 128;
                    int seedParity = seed % 2;
                    return hosts;
                }
            case 4:
                return getDomains();
            case 5:
                // Returns the state's getValue result, or null while the state is unset.
                return getPrimaryState() != null ? getPrimaryState().getValue() : null;
            case 6:
                return getSecondaryState() != null ? getSecondaryState().getValue() : null;
            case 7:
                // The first argument is fetched as a String and passed to addKey. There
                // addIfAbsent filters out null, empty and repeated values.
                addKey(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 8:
                // The first argument is fetched as a List and merged into keys. A null list adds
                // nothing.
                addKeys(ArgumentHelper.getArg(args, 0, List.class));
                break;
            case 9:
                addUrl(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 10:
                addUrls(ArgumentHelper.getArg(args, 0, List.class));
                break;
            case 11:
                addDomain(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 12:
                addDomains(ArgumentHelper.getArg(args, 0, List.class));
                break;
            case 13:
                addHost(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 14:
                addHosts(ArgumentHelper.getArg(args, 0, List.class));
                break;
            case 15:
                addPath(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 16:
                addPaths(ArgumentHelper.getArg(args, 0, List.class));
                break;
            case 17:
                // The Integer argument is unboxed and mapped through ConnectionState.fromValue. If
                // that yields null, setPrimaryState keeps the previous state.
                setPrimaryState(ConnectionState.fromValue(ArgumentHelper.getArg(args, 0, Integer.class).intValue()));
                break;
            case 18:
                // Same mapping as the primary case. A null result from fromValue leaves the
                // secondary state unchanged.
                setSecondaryState(ConnectionState.fromValue(ArgumentHelper.getArg(args, 0, Integer.class).intValue()));
                break;
            case 19:
                setTitle(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 20:
                // The string getters return the payload value, or an empty string when the key is
                // absent.
                return getTitle();
            case 21:
                setUrl(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 22:
                return getUrl();
            case 23:
                setPath(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 24:
                return getPath();
            case 25:
                setHost(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 26:
                return getHost();
            case 27:
                setDomain(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 28:
                return getDomain();
            case 29:
                // Returns the live payload object rather than a copy.
                return getPayload();
            case 30:
                // Replaces the whole payload, discarding single values set earlier through the
                // string setters.
                setPayload(ArgumentHelper.getArg(args, 0, JSONObject.class));
                break;
            case 31:
                return getLabel();
            case 32:
                setLabel(ArgumentHelper.getArg(args, 0, String.class));
                break;
            case 33:
                // hasEntries already returns a boxed Boolean, so it passes through as the Object
                // result.
                return hasEntries();
            case 34:
                // Returns a fresh JSONObject built by toJson on this call.
                return toJson();
            default:
                break;
        }
        // Every mutating action ends here, so callers get null whether or not anything was
        // actually added or changed.
        return null;
    }
}
