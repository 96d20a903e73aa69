/*
 * Wraps an Integer constant together with its EncodedValue in ValueNode.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class IntegerValue extends ValueNode<Integer> {
    public IntegerValue(Integer op, EncodedValue what) {
        super(op, what);
    }
}
