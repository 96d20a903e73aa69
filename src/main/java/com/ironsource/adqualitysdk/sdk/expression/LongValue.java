/*
 * Wraps a Long constant together with its EncodedValue in ValueNode.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class LongValue extends ValueNode<Long> {
    public LongValue(Long node, EncodedValue entry) {
        super(node, entry);
    }
}
