/*
 * Base type for executable nodes, each evaluating to a ValueWrapper.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public abstract class Operation {
    public abstract ValueWrapper evaluate(Scope scope, Environment environment);
}
