/*
 * Base class for binary arithmetic nodes: evaluate resolves the left operand, then the right,
 * converts each with asNumber, and returns the subclass's compute result wrapped in a
 * ValueWrapper.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public abstract class ArithmeticNode extends BinaryExpression {
    public abstract Number compute(Number left, Number right);

    public ArithmeticNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        return new ValueWrapper(compute(getLeft().resolve(scope, environment).asNumber(), getRight().resolve(scope, environment).asNumber()));
    }
}
