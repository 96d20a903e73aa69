/*
 * Holds a constant of any type as a leaf of the expression tree. evaluate wraps the stored value
 * unchanged, and equals, hashCode and toString are all based on that value. Two nodes of the same
 * class with equal values therefore compare equal and hash alike.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public class ValueNode<T> extends Node2 {
    public T value;

    public ValueNode(T value, Owner2 owner) {
        super(owner);
        this.value = value;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        return new ValueWrapper(this.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means a BooleanValueNode never equals a plain ValueNode holding
        // the same value. Two nodes whose values are both null count as equal.
        if (o != null && getClass() == o.getClass()) {
            ValueNode valueNode = (ValueNode) o;
            T t = this.value;
            if (t != null) {
                return t.equals(valueNode.value);
            }
            if (valueNode.value == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        // A null value hashes to 0, which keeps hashCode consistent with equals treating two nulls
        // as equal.
        return t != null ? t.hashCode() : 0;
    }

    @Override
    public String toString() {
        // String concatenation turns a null value into "null" instead of throwing.
        return "" + this.value;
    }
}
