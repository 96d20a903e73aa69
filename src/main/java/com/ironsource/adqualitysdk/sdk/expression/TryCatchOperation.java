/*
 * Runs a primary block in a child Scope. If that block throws, a fallback block runs with the
 * caught throwable bound under the key variable's name. equals and hashCode cover primary,
 * fallback and key, and count two nulls as equal.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.HashMap;

public final class TryCatchOperation extends Operation {
    public CompositeNode primary;
    public CompositeNode fallback;
    public VariableNode key;

    public TryCatchOperation(CompositeNode primary, CompositeNode fallback, VariableNode key) {
        this.primary = primary;
        this.fallback = fallback;
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TryCatchOperation.class != obj.getClass()) return false;
        TryCatchOperation that = (TryCatchOperation) obj;
        if (primary != null ? !primary.equals(that.primary) : that.primary != null) return false;
        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null)
            return false;
        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        int result = ((primary != null) ? primary.hashCode() : 0);
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        try {
            // With no primary block, nothing runs and the null-valued wrapper is returned.
            if (primary != null) {
                return primary.evaluate(new Scope(scope), environment);
            }
        } catch (Throwable t) {
            if (fallback != null) {
                // The throwable is bound in a new map that is passed with the caller's scope into
                // a new Scope for the fallback.
                HashMap<String, Object> localScope = new HashMap<String, Object>();
                if (key != null) {
                    String name = key.getName();
                    localScope.put(StringPool.internString(name), t);
                }
                return fallback.evaluate(new Scope(localScope, scope), environment);
            }
        }
        return new ValueWrapper(null);
    }
}
