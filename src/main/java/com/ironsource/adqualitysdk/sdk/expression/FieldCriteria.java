/*
 * Holds the modifier bitmasks and supertype-search settings shared by field filters. The fields
 * are public: FieldFilter.Builder writes them directly, while FieldCollector reads them through
 * the getters. reset sets the masks and depth back to zero and turns supertype search off.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public abstract class FieldCriteria extends ArgumentHelper {

    public int excludedModifiers;
    public int maxDepth;
    public int requiredModifiers;
    public boolean searchSupers;

    public abstract static class CriteriaBuilder extends ArgumentHelper {
    }

    public void reset() {
        this.requiredModifiers = 0;
        this.excludedModifiers = 0;
        this.searchSupers = false;
        this.maxDepth = 0;
    }

    public final int getRequiredModifiers() {
        return this.requiredModifiers;
    }

    public final int getExcludedModifiers() {
        return this.excludedModifiers;
    }

    public final int getMaxDepth() {
        return this.maxDepth;
    }

    public final boolean isSearchSupers() {
        return this.searchSupers;
    }
}
