/*
 * Holds one configuration entry: the constructor stores the map key as url and reads a title, an
 * enabled flag, a tag list, a list of AdEntry objects, a map of AdRule objects and a map of
 * Evaluator2 groups from json, each under a key string made by decrypt. Lists and maps go through
 * JsonUtils with reader objects (TextArrayReader, RuleListParser, RuleMapParser, GroupMapParser),
 * and nonNullList or nonNullMap turns a null result into an empty collection. sourceName is passed
 * only to GroupMapParser, which hands it to each Evaluator2. The getters return fields and step
 * the static counters shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class AdQualityConfig {
    public static int callIndex;
    public static int callSeed = 1;
    public static char[] keyChars = {};
    public String url;
    public String title;
    public boolean enabled;
    public List<String> tags;
    public List<AdEntry> entries;
    public Map<String, AdRule> rules;
    public Map<String, Evaluator2> groups;

    /**
     * A missing key gives false for enabled and null from optJSONArray or optJSONObject; the
     * nonNull wrappers turn that null into an empty collection.
     */
    public AdQualityConfig(String sourceName, String key, JSONObject json) {
        // The config's url is the key it was stored under in the parent JSON object, not a value
        // read from json.
        url = TextCodec.internString(key);
        int titleLength = TextUtils.getCapsMode("", 0, 0) + 5;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        title = TextCodec.internString(json.optString(decrypt(titleLength,
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                (char) (49777 - TextUtils.getTrimmedLength(""))).intern()));
        enabled = json.optBoolean(decrypt((ViewConfiguration.getScrollBarSize() >> 8) + 8,
                5 - (ViewConfiguration.getTouchSlop() >> 8), (char) (63432 - TextUtils.indexOf("", "", 0, 0))).intern());
        tags = nonNullList(JsonUtils.parseList(json.optJSONArray(decrypt((ViewConfiguration.getTouchSlop() >> 8) + 7,
                12 - TextUtils.lastIndexOf("", '0'), (char) ((android.os.Process.myTid() >> 22) + 4175)).intern()),
                new TextArrayReader()));
        int entriesLength = 5 - Color.red(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entries = nonNullList(JsonUtils.parseList(json.optJSONArray(decrypt(entriesLength,
                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 20,
                (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4965)).intern()), new RuleListParser()));
        rules = nonNullMap(JsonUtils.parseMap(json.optJSONObject(decrypt(5 - (byte) KeyEvent.getModifierMetaStateMask(),
                ExpandableListView.getPackedPositionChild(0L) + 26,
                (char) ExpandableListView.getPackedPositionGroup(0L)).intern()), new RuleMapParser()));
        float groupsScrollFriction = ViewConfiguration.getScrollFriction();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        groups = nonNullMap(JsonUtils.parseMap(json.optJSONObject(decrypt((groupsScrollFriction > 0.0F ? 1 : groupsScrollFriction == 0.0F ? 0 : -1) + 6,
                32 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) (View.MeasureSpec.getSize(0) + 491)).intern()), new GroupMapParser(sourceName)));
    }

    // Returns the given map, or a new empty map when it is null.
    public static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        int next = callSeed + 65;
        callIndex = next % 128;
        if (next % 2 == 0) {
            if (map != null) {
                return map;
            }
        } else {
            try {
                int trap = 23 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (map != null) {
                return map;
            }
        }
        // Reached when map is null; each such call returns its own new HashMap, and callIndex is
        // then set from callSeed + 59.
        HashMap<K, V> empty = new HashMap<>();
        int after = callSeed + 59;
        callIndex = after % 128;
        int parity = after % 2;
        return empty;
    }

    // Returns the given list, or a new empty list when it is null.
    public static <T> List<T> nonNullList(List<T> list) {
        // A null list returns a new ArrayList at once, before any counter is changed.
        if (list == null) {
            return new ArrayList<>();
        }
        int next = callSeed + 7;
        int mixed = next % 128;
        callIndex = mixed;
        if (next % 2 != 0) {
            try {
                int trap = 34 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        mixed += 47;
        callSeed = mixed % 128;
        int parity = mixed % 2;
        return list;
    }

    // Decodes a string of the given length from the key table, starting at offset.
    public static String decrypt(int length, int offset, char key) {
        // The loop position is kept in the static DecodeCounter.index, so the decode holds
        // DecodeCounter.lock for its whole run.
        synchronized (DecodeCounter.lock) {
            char[] chars = new char[length];
            DecodeCounter.index = 0;
            while (true) {
                int index = DecodeCounter.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Each output character is keyChars[offset + i] XORed with i times a fixed 64-bit
                // multiplier and with key, cut to its low 16 bits. At i = 0 the product is 0, so
                // chars[0] = keyChars[offset] ^ key. keyChars must hold at least offset + length
                // entries.
                chars[index] = (char) (int) (keyChars[offset + index] ^ index * 8989481017021577337L ^ key);
                index++;
                DecodeCounter.index = index;
            }
        }
    }

    /**
     * Both counter steps start from callSeed, plus 111 and then plus 19, so only the second value
     * stays in callIndex; with callSeed 1 that value is 20.
     */
    public final Map<String, AdRule> getRules() {
        int seed = callSeed;
        int next = seed + 111;
        callIndex = next % 128;
        int parity = next % 2;
        Map<String, AdRule> rules = this.rules;
        int after = seed + 19;
        callIndex = after % 128;
        int afterParity = after % 2;
        return rules;
    }

    public final List<AdEntry> getEntries() {
        int next = callSeed + 53;
        callIndex = next % 128;
        List<AdEntry> entries;
        if (next % 2 != 0) {
            entries = this.entries;
            try {
                int trap = 13 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            entries = this.entries;
        }
        return entries;
    }

    /**
     * callSeed becomes (callIndex + 119) % 128, and callIndex is then set from that value plus 59,
     * modulo 128.
     */
    public final Map<String, Evaluator2> getGroups() {
        int next = callIndex + 119;
        int mixed = callSeed = next % 128;
        int parity = next % 2;
        Map<String, Evaluator2> groups = this.groups;
        int after = mixed + 59;
        callIndex = after % 128;
        if (after % 2 == 0) {
            return groups;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String getTitle() {
        int next = callIndex + 83;
        int mixed = next % 128;
        callSeed = mixed;
        String title;
        if (next % 2 == 0) {
            title = this.title;
            try {
                int trap = 14 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            title = this.title;
        }
        mixed += 105;
        callIndex = mixed % 128;
        int parity = mixed % 2;
        return title;
    }

    public final boolean isEnabled() {
        int next = callIndex + 27;
        int mixed = next % 128;
        callSeed = mixed;
        if (next % 2 != 0) {
            boolean enabled = this.enabled;
            mixed += 35;
            callIndex = mixed % 128;
            int parity = mixed % 2;
            return enabled;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * No branch here: callSeed ends as (callIndex + 123) % 128, which is 5 when callIndex is 10.
     */
    public final String getUrl() {
        int index = callIndex;
        int next = index + 51;
        callSeed = next % 128;
        int parity = next % 2;
        String url = this.url;
        int after = index + 123;
        callSeed = after % 128;
        int afterParity = after % 2;
        return url;
    }

    /**
     * callSeed is set to (callIndex + 49) % 128 before the tag list is returned.
     */
    public final List<String> getTags() {
        int next = callIndex + 49;
        callSeed = next % 128;
        if (next % 2 != 0) {
            return tags;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
