/*
 * Wraps a Double constant together with its EncodedValue in ValueNode.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class DoubleValue extends ValueNode<Double> {
    public DoubleValue(Double obj, EncodedValue qualifier) {
        super(obj, qualifier);
    }
}
