/*
 * Reads a named member from whatever the target node evaluates to. evaluate fully resolves the
 * target through Node2.resolve, then looks the name up in an Environment or, for any other object,
 * reads a declared field by reflection, giving a wrapper of null when that fails. equals and
 * hashCode depend only on target and fieldName. toString joins the target's text, a string rebuilt
 * from charTable3 under DecodeBuffer.lock, and the field name. The static cursor3 and seed3 are
 * shared by every instance and are rewritten modulo 128 by most methods.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;

import java.lang.reflect.Field;

public final class FieldExpression extends Node2 {
    /**
     * Used both as an Environment key and as a reflected field name; getDeclaredField only finds
     * fields declared on the exact runtime class, not inherited ones.
     */
    public String fieldName;
    public Node2 target;
    public static char[] charTable3 = {330};
    /**
     * Shared by all instances and threads; every update takes % 128 of a non-negative sum, so
     * values stay in 0..127.
     */
    public static int cursor3;
    public static int seed3 = 1;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            cursor3 = (seed3 + 21) % 128;
            return true;
        }
        // Needs the exact same class, not instanceof.
        if (obj != null && FieldExpression.class == obj.getClass()) {
            FieldExpression fieldExpression = (FieldExpression) obj;
            Node2 node2 = this.target;
            // Two null targets count as equal; a null and a non-null target do not.
            if (node2 != null ? !node2.equals(fieldExpression.target) : fieldExpression.target != null) {
                int i = cursor3 + 99;
                seed3 = i % 128;
                if (i % 2 != 0) {
                    return false;
                }
                throw new NullPointerException();
            }
            String str = this.fieldName;
            if (str != null) {
                int i = seed3 + 43;
                cursor3 = i % 128;
                String str2 = fieldExpression.fieldName;
                if (i % 2 == 0) {
                    return str.equals(str2);
                }
                str.equals(str2);
                throw new NullPointerException();
            }
            // A null fieldName matches only another null fieldName.
            if (fieldExpression.fieldName == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        Node2 node2 = this.target;
        if (node2 != null) {
            cursor3 = (seed3 + 5) % 128;
            i = node2.hashCode();
        } else {
            cursor3 = (seed3 + 15) % 128;
            i = 0;
        }
        // Combines 31 * hash(target) + hash(fieldName), with 0 for nulls; for example a target
        // hash of 2 and name "a" (hash 97) give 62 + 97 = 159.
        int i2 = i * 31;
        int i3 = 0;
        String str = this.fieldName;
        if (str != null) {
            seed3 = (cursor3 + 77) % 128;
            i3 = str.hashCode();
        }
        return i2 + i3;
    }

    @Override
    public final String toString() {
        try {
            StringBuilder append = new StringBuilder().append(this.target.toString());
            int resolveSize = 127 - View.resolveSize(0, 0);
            byte[] bytes = "".getBytes("ISO-8859-1");
            String str;
            // DecodeBuffer.length and DecodeBuffer.cursor are static, so the loop holds
            // DecodeBuffer.lock to keep other callers from moving them mid-loop.
            synchronized (DecodeBuffer.lock) {
                char[] cArr = charTable3;
                char[] decoded = new char[DecodeBuffer.length = bytes.length];
                DecodeBuffer.cursor = 0;
                while (DecodeBuffer.cursor < DecodeBuffer.length) {
                    int index = DecodeBuffer.cursor;
                    int last = DecodeBuffer.length - 1;
                    int cursor = DecodeBuffer.cursor;
                    // Walks the bytes back to front: output slot k takes byte length-1-k, offsets
                    // it by resolveSize to index charTable3, and subtracts 284 from the table
                    // char.
                    decoded[index] = (char) (cArr[bytes[last - cursor] + resolveSize] - 284);
                    DecodeBuffer.cursor = cursor + 1;
                }
                str = new String(decoded);
            }
            String result = append.append(str.intern()).append(this.fieldName).toString();
            int i = cursor3 + 101;
            seed3 = i % 128;
            if (i % 2 != 0) {
                return result;
            }
            throw new NullPointerException();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public FieldExpression(Node2 node2, String str, Owner2 owner2) {
        super(owner2);
        this.target = node2;
        this.fieldName = str;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context2, Environment environment) {
        int i = cursor3 + 59;
        seed3 = i % 128;
        if (i % 2 != 0) {
            // resolve keeps evaluating while the result is itself a node, so obj is the final
            // value, not an intermediate node.
            Object obj = this.target.resolve(context2, environment).getValue();
            if (obj instanceof Environment) {
                // Environment values are looked up by name instead of by reflection.
                ValueWrapper evalResult = new ValueWrapper(((Environment) obj).lookup(this.fieldName));
                cursor3 = (seed3 + 97) % 128;
                return evalResult;
            }
            try {
                // A null obj fails here with NullPointerException and lands in the catch below,
                // like a missing field or a denied access, all giving a wrapper of null.
                Field field = obj.getClass().getDeclaredField(this.fieldName);
                field.setAccessible(true);
                return new ValueWrapper(field.get(obj));
            } catch (Exception unused) {
                return new ValueWrapper((Object) null);
            }
        }
        this.target.resolve(context2, environment).getValue();
        throw new NullPointerException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
