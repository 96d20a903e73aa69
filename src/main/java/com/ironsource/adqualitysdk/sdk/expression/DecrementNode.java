/*
 * Post-decrement of a variable: evaluate reads its value and stores intValue minus one as an
 * Integer in the scope. It returns the value read before the change, so 5 stores 4 and yields 5.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class DecrementNode extends Expression {
    public VariableNode variable;

    public DecrementNode(VariableNode variableNode, EncodedValue encodedValue) {
        super(encodedValue);
        this.variable = variableNode;
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        ValueWrapper resolve = this.variable.resolve(scope, environment);
        scope.setVariable(this.variable.getName(), Integer.valueOf(resolve.asNumber().intValue() - 1));
        return resolve;
    }
}
