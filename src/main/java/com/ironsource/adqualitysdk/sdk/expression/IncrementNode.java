/*
 * Post-increment of a variable: evaluate reads its value and stores intValue plus one as an
 * Integer in the scope. It returns the original value, so 2.7 stores 3 and yields 2.7.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class IncrementNode extends Expression {
    public VariableNode variable;

    public IncrementNode(VariableNode variableNode, EncodedValue encodedValue) {
        super(encodedValue);
        this.variable = variableNode;
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        ValueWrapper resolve = this.variable.resolve(scope, environment);
        scope.setVariable(this.variable.getName(), Integer.valueOf(resolve.asNumber().intValue() + 1));
        return resolve;
    }
}
