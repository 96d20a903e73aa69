/*
 * Holds a constant Boolean leaf whose evaluation returns that value.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class BooleanValueNode extends ValueNode<Boolean> {
    public BooleanValueNode(Boolean value, Owner2 owner) {
        super(value, owner);
    }
}
