/*
 * Predicate that decides whether an enriched JsValue satisfies a rule.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface RuleMatcher {
    boolean matches(JsValue enriched);
}
