/*
 * A RuleMatcher that hands each match test to its ElementController's state, passing the scope,
 * environment and arguments captured at construction; findElement uses it for single-result
 * lookups.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class ItemFilter implements RuleMatcher {
    public ElementController collection;
    public Scope session;
    public Environment frame;
    public List args;

    public ItemFilter(ElementController collection, Scope session, Environment frame, List args) {
        this.collection = collection;
        this.session = session;
        this.frame = frame;
        this.args = args;
    }

    @Override
    public final boolean matches(JsValue node) {
        return collection.getState().matches(node, session, frame, args);
    }
}
