/*
 * Base class for comparison nodes: evaluate resolves both operands to raw values, then uses the
 * first of three subclass tests that applies: numeric ordering, then string equality, then a plain
 * object test.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.math.BigDecimal;

public abstract class ComparisonNode extends BinaryExpression {
    public abstract boolean matchesObjects(Object left, Object right);

    public abstract boolean matchesOrdering(int comparison);

    public abstract boolean matchesStrings(String left, String right);

    public ComparisonNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        Object leftValue = getLeft().resolve(scope, environment).getValue();
        Object rightValue = getRight().resolve(scope, environment).getValue();
        try {
            // Each value is parsed from its toString into a BigDecimal, so "1.0" and "1" give 0. A
            // null or non-numeric value throws here, and the catch handles it.
            return new ValueWrapper(matchesOrdering(new BigDecimal(leftValue.toString()).compareTo(new BigDecimal(rightValue.toString()))));
        } catch (Exception e) {
            if (leftValue instanceof String && rightValue instanceof String) {
                return new ValueWrapper(matchesStrings((String) leftValue, (String) rightValue));
            }
            // Handles mixed and non-String values. With null on both sides, toString fails above
            // and both values are passed here.
            return new ValueWrapper(matchesObjects(leftValue, rightValue));
        }
    }
}
