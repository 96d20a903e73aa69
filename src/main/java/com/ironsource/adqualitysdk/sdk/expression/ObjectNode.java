/*
 * Represents an object literal in the expression tree: a map from key strings to child nodes. The
 * constructor copies the map, interning keys through StringPool. evaluate evaluates each child,
 * puts its value into a JSONObject under its key and logs a failed put through Logger2 before
 * moving on. equals and hashCode delegate to the map, and toString builds brace-and-separator text
 * from decodePairs pieces around each key and value. decodePairs keeps its working state in
 * CipherState's static fields and runs only while holding CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectNode extends Node2 {
    // Parity counters that select the branches taken below.
    public static int branchState;
    public static int branchSeed = 1;
    public static char[] alphabet = {};
    /**
     * Held in a HashMap, so evaluate and toString visit keys in hash order, not in the caller's
     * order.
     */
    public Map<String, Node2> entries;

    public ObjectNode(Map<String, Node2> entries, Owner2 owner) {
        super(owner);
        this.entries = new HashMap<>();
        // The node keeps its own map, so later changes to the caller's map are not seen.
        for (String key : entries.keySet()) {
            this.entries.put(StringPool.internString(key), entries.get(key));
        }
    }

    @Override
    public final boolean equals(Object object) {
        int seed = ObjectNode.branchSeed;
        branchState = (seed + 93) % 128;
        if (this == object) {
            seed += 37;
            branchState = seed % 128;
            return seed % 2 == 0;
        }
        if (object != null && ObjectNode.class == object.getClass()) {
            ObjectNode that = (ObjectNode) object;
            Map<String, Node2> entries = this.entries;
            Map<String, Node2> otherEntries = that.entries;
            // Map equality matches key/value pairs regardless of iteration order, with each value
            // compared through Node2.equals.
            if (entries != null) {
                return entries.equals(otherEntries);
            }
            if (otherEntries == null) {
                branchState = (ObjectNode.branchSeed + 109) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int state = ObjectNode.branchState;
        branchSeed = (state + 71) % 128;
        Map<String, Node2> entries = this.entries;
        // A null map hashes to 0.
        if (entries != null) {
            state += 45;
            branchSeed = state % 128;
            return entries.hashCode();
        }
        return 0;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        JSONObject object = new JSONObject();
        branchState = (branchSeed + 113) % 128;
        // Each entry's node is evaluated exactly once, with the shared context and environment.
        for (String key : this.entries.keySet()) {
            branchSeed = (branchState + 57) % 128;
            ValueWrapper propertyValueResult = this.entries.get(key).evaluate(context, environment);
            try {
                // JSONObject.put throws JSONException for a non-finite number. That entry is then
                // logged and left out, and the loop still handles the remaining keys.
                object.put(key, propertyValueResult.getValue());
            } catch (JSONException e) {
                Logger2.log(environment.getContext(), decodePairs((byte) (66 - (ViewConfiguration.getEdgeSlop() >> 16)), "", 24 - (byte) KeyEvent.getModifierMetaStateMask()).intern() + describe(), e);
            }
        }
        ValueWrapper result = new ValueWrapper(object);
        int step = branchSeed + 59;
        branchState = step % 128;
        if (step % 2 != 0) {
            int trap = 79 / 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder objectBuilder = new StringBuilder();
        objectBuilder.append(decodePairs((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 92), "", Color.rgb(0, 0, 0) + 16777217).intern());
        Iterator<String> entryIterator = this.entries.keySet().iterator();
        // The flag puts a separator between entries but not before the first one. An empty map
        // yields only the opening and closing pieces.
        boolean first = true;
        while (entryIterator.hasNext()) {
            int step = branchState + 125;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                entryIterator.next();
                throw null;
            }
            String entryKey = entryIterator.next();
            if (!first) {
                branchSeed = (branchState + 87) % 128;
                byte separatorShift = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 51);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                objectBuilder.append(decodePairs(separatorShift, "", Long.compare(packedPositionForGroup, 0L) + 2).intern());
            }
            objectBuilder.append(decodePairs((byte) (android.os.Process.getGidForName("") + 28), "", -TextUtils.indexOf("", '0', 0)).intern());
            objectBuilder.append(entryKey);
            objectBuilder.append(decodePairs((byte) (90 - KeyEvent.getDeadChar(0, 0)), "", TextUtils.indexOf("", '0', 0, 0) + 5).intern());
            // Appending the node calls its toString, so nested nodes render recursively.
            objectBuilder.append(this.entries.get(entryKey));
            first = false;
        }
        String result = objectBuilder.append(decodePairs((byte) (66 - TextUtils.getTrimmedLength("")), "", 1 - Color.alpha(0)).intern()).toString();
        branchState = (branchSeed + 125) % 128;
        return result;
    }

    // Decodes the input two characters at a time through a 5x5 table.
    public static String decodePairs(byte shift, String encoded, int length) {
        char[] source = encoded.toCharArray();
        String decoded;
        // The pair index and coordinates are static CipherState fields, so the lock keeps
        // concurrent decodes from overwriting each other's state.
        synchronized (com.ironsource.adqualitysdk.sdk.expression.CipherState.lock) {
            char[] alphabet = ObjectNode.alphabet;
            char[] result = new char[length];
            // An odd length peels the last char off by itself, subtracting shift, so the loop sees
            // only whole pairs. With length 5, index 4 is done alone and the loop handles pairs
            // (0,1) and (2,3).
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    CipherState.first = source[CipherState.index];
                    CipherState.second = source[CipherState.index + 1];
                    // Identical chars in a pair skip the table and are both just shifted down by
                    // shift.
                    if (CipherState.first == CipherState.second) {
                        result[CipherState.index] = (char) (CipherState.first - shift);
                        result[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        // Places each char on a 5x5 grid: value 13 sits at row 2, column 3. The
                        // alphabet therefore needs at least 25 entries, and source must hold at
                        // least length chars.
                        CipherState.firstRow = CipherState.first / 5;
                        CipherState.firstColumn = CipherState.first % 5;
                        CipherState.secondRow = CipherState.second / 5;
                        CipherState.secondColumn = CipherState.second % 5;
                        // When both chars share a column, each row is passed through wrapIndex
                        // with a size of 5 before the lookup.
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = StringDecoder.IntMath.wrapIndex(CipherState.firstRow, 5, 1, 5);
                            CipherState.secondRow = StringDecoder.IntMath.wrapIndex(CipherState.secondRow, 5, 1, 5);
                            int char1Index = CipherState.firstRow * 5 + CipherState.firstColumn;
                            int char2Index = CipherState.secondRow * 5 + CipherState.secondColumn;
                            int i = CipherState.index;
                            result[i] = alphabet[char1Index];
                            result[i + 1] = alphabet[char2Index];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = StringDecoder.IntMath.wrapIndex(CipherState.firstColumn, 5, 1, 5);
                            CipherState.secondColumn = StringDecoder.IntMath.wrapIndex(CipherState.secondColumn, 5, 1, 5);
                            int char1Index = CipherState.firstRow * 5 + CipherState.firstColumn;
                            int char2Index = CipherState.secondRow * 5 + CipherState.secondColumn;
                            int i = CipherState.index;
                            result[i] = alphabet[char1Index];
                            result[i + 1] = alphabet[char2Index];
                        } else {
                            int char1Index = CipherState.firstRow * 5 + CipherState.secondColumn;
                            int char2Index = CipherState.secondRow * 5 + CipherState.firstColumn;
                            int i = CipherState.index;
                            result[i] = alphabet[char1Index];
                            result[i + 1] = alphabet[char2Index];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
