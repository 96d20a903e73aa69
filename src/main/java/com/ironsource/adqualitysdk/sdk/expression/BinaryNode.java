/*
 * Base class for expression nodes with two operand subexpressions. It stores both operands and
 * exposes them through accessors. Equality and hashing depend only on the exact runtime class and
 * the two operands. The text form places the left and right operand texts around decoded separator
 * strings.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public abstract class BinaryNode extends Expression{
    public Expression left;
    public Expression right;

    public BinaryNode(Expression left, Expression right, Owner2 owner) {
        super(owner);
        this.left = left;
        this.right = right;
    }

    public final Expression getRight() {
        return right;
    }

    public final Expression getLeft() {
        return left;
    }

    /**
     * Two nodes are equal only when they have the same runtime class and equal operands on both
     * sides; a null operand matches only a null operand.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BinaryNode that = (BinaryNode) o;

        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        if (right != null ? !right.equals(that.right) : that.right != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; for example, left hash 2 and a null right give 31*2+0 = 62.
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Calls toString on both operands, so a null operand throws NullPointerException here.
        return new StringBuilder().append(getLeft().toString()).append(unscrambleChars("", 46993 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()).append(getRight().toString()).append(unscrambleChars("", 33300 - TextUtils.indexOf("", '0', 0, 0)).intern()).toString();
    }

    /**
     * XORs each character with pad times its position and with a fixed 64-bit constant, keeping
     * the low 16 bits. The loop state lives in the static CharLocks fields, so the lock keeps
     * concurrent callers from overwriting each other's counter. An empty input returns an empty
     * string.
     */
    public static String unscrambleChars(String input, int pad) {
        char[] inChars = input.toCharArray();
        synchronized (CharLocks.lock) {
            CharLocks.key = pad;
            char[] decoded = new char[inChars.length];
            CharLocks.index = 0;
            while (CharLocks.index < inChars.length) {
                decoded[CharLocks.index] = (char) (inChars[CharLocks.index] ^ CharLocks.key * CharLocks.index ^ 0x9951c05da0f91908L);
                CharLocks.index++;
            }
            return new String(decoded);
        }
    }

}
