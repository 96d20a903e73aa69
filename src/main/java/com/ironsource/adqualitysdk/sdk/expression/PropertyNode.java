/*
 * Represents a single key/value pair in the expression tree. evaluate evaluates the value node,
 * stores the result in the context under the key's name and returns the wrapper. equals and
 * hashCode combine the key and the value null-safely. toString puts a separator, built under
 * CachePolicy.LOCK from CachePolicy's static fields, between the key text and the value text.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

public final class PropertyNode extends Node2 {
    // Parity counters that select the branches taken below.
    public static int branchState;
    public static int branchSeed = 1;
    public Key key;
    public Node2 value;

    public PropertyNode(Key key, Node2 value, Owner2 owner) {
        super(owner);
        this.key = key;
        this.value = value;
    }

    public final Key getKey() {
        int seed = PropertyNode.branchSeed;
        branchState = (seed + 69) % 128;
        Key key = this.key;
        int step = seed + 67;
        branchState = step % 128;
        if (step % 2 != 0) {
            int trap = 22 / 0;
        }
        return key;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            PropertyNode.branchSeed = (branchState + 69) % 128;
            return true;
        }
        if (object != null && PropertyNode.class == object.getClass()) {
            PropertyNode that = (PropertyNode) object;
            Key key = this.key;
            // A null key matches only another null key, after which the values are still compared.
            if (key == null) {
                if (that.key != null) {
                    return false;
                }
            } else {
                int step = PropertyNode.branchSeed + 15;
                branchState = step % 128;
                if (step % 2 != 0) {
                    key.equals(that.key);
                    Objects.requireNonNull(null);
                    throw null;
                }
                if (!key.equals(that.key)) {
                    return false;
                }
            }
            Node2 value = this.value;
            Node2 otherValue = that.value;
            if (value != null) {
                return value.equals(otherValue);
            }
            if (otherValue == null) {
                int seed = PropertyNode.branchSeed;
                branchState = (seed + 107) % 128;
                branchState = (seed + 47) % 128;
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Key key = this.key;
        int valueHash = 0;
        // The hash is 31 times the key hash plus the value hash, with a null part counting as 0.
        // Key hash 2 and value hash 5 give 62 + 5 = 67.
        int keyHash = (key != null ? key.hashCode() : 0) * 31;
        Node2 value = this.value;
        if (value != null) {
            int step = branchSeed + 109;
            branchState = step % 128;
            if (step % 2 != 0) {
                value.hashCode();
                Objects.requireNonNull(null);
                throw null;
            }
            valueHash = value.hashCode();
            branchSeed = (branchState + 83) % 128;
        }
        return keyHash + valueHash;
    }

    @Override
    public final String toString() {
        StringBuilder propertyNodeBuilder = new StringBuilder().append(this.key);
        int offset = -TextUtils.indexOf("", '0');
        int length = 3 - View.MeasureSpec.getSize(0);
        int transChar = 202 - TextUtils.lastIndexOf("", '0');
        char[] chArr = "".toCharArray();
        String separator;
        // The loop position and rotation are static CachePolicy fields, so building the separator
        // must hold this lock.
        synchronized (com.ironsource.adqualitysdk.sdk.expression.CachePolicy.LOCK) {
            char[] result = new char[length];
            for (CachePolicy.position = 0; CachePolicy.position < length; CachePolicy.position++) {
                CachePolicy.currentIndex = chArr[CachePolicy.position];
                // Each char has transChar added and then 162 subtracted. chArr must hold at least
                // length chars.
                result[CachePolicy.position] = (char) (CachePolicy.currentIndex + transChar);
                result[CachePolicy.position] -= 162;
            }
            // A positive offset rotates left, moving the first offset chars to the end.
            if (offset > 0) {
                CachePolicy.rotateOffset = offset;
                char[] shifted = new char[length];
                System.arraycopy(result, 0, shifted, 0, length);
                System.arraycopy(shifted, 0, result, length - CachePolicy.rotateOffset, CachePolicy.rotateOffset);
                System.arraycopy(shifted, CachePolicy.rotateOffset, result, 0, length - CachePolicy.rotateOffset);
            }
            // The separator is then reversed, so the rotation acts on the unreversed order.
            char[] reversed = new char[length];
            for (CachePolicy.position = 0; CachePolicy.position < length; CachePolicy.position++) {
                reversed[CachePolicy.position] = result[length - CachePolicy.position - 1];
            }
            separator = new String(reversed);
        }
        // StringBuilder.append(Object) writes "null" for a missing key or value instead of
        // failing.
        String text = propertyNodeBuilder.append(separator.intern()).append(this.value).toString();
        branchState = (branchSeed + 51) % 128;
        return text;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        int step = branchSeed + 107;
        branchState = step % 128;
        // The value is evaluated before the context write. Anything it reads from the context
        // therefore sees the state from before this key is set.
        ValueWrapper result = this.value.evaluate(context, environment);
        // Writes the raw value under the key's name so that later evaluations sharing this context
        // can read it.
        context.put(this.key.getName(), result.getValue());
        if (step % 2 == 0) {
            int check = branchState + 13;
            branchSeed = check % 128;
            if (check % 2 != 0) {
                return result;
            }
        }
        throw null;
    }
}
