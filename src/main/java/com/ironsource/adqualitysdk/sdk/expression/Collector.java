/*
 * Collects the results of one pass: a set of JsValue rules, a set of typed items and a set of
 * untyped extras, next to the ElementCollection it was built with and a new FieldGroups helper.
 * The getters return the live sets, so callers may fill them directly or through addItem and
 * addRule; because they are HashSets, entries equal to one already held are dropped.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.HashSet;
import java.util.Set;

public final class Collector<T> {

    public Set<JsValue> rules;
    public Set<T> items;
    public Set<Object> extras;
    public ElementCollection config;
    public FieldGroups helper;
    /**
     * Only seal sets this flag, and nothing in this class reads it except isSealed.
     */
    public boolean sealed;


    public Collector(ElementCollection elementCollection) {
        this.config = elementCollection;
        this.helper = new FieldGroups();
        this.extras = new HashSet<Object>();
        this.items = new HashSet<T>();
        this.rules = new HashSet<JsValue>();
    }

    public final Set<T> getItems() {
        return this.items;
    }

    public final Set<JsValue> getRules() {
        return this.rules;
    }

    public final Collector seal() {
        this.sealed = true;
        return this;
    }

    public final ElementCollection getConfig() {
        return this.config;
    }

    public final Set<Object> getExtras() {
        return this.extras;
    }

    public final boolean isSealed() {
        return this.sealed;
    }

    public final FieldGroups getHelper() {
        return this.helper;
    }

    public final void addItem(T item) {
        this.items.add(item);
    }

    public final void addRule(JsValue rule) {
        this.rules.add(rule);
    }
}
