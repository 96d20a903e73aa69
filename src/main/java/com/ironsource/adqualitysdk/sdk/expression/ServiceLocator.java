/*
 * Lazily creates one shared FieldCollector and FieldHelpers pair and hands it out. getInstance and
 * reset are synchronized on the class. After reset, the next getInstance builds fresh objects,
 * while callers still holding the old locator keep using its objects.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ServiceLocator {

    public static ServiceLocator instance;
    public final FieldCollector collector;
    public final FieldHelpers helpers;

    private ServiceLocator() {
        this.collector = new FieldCollector();
        this.helpers = new FieldHelpers();
    }

    public static synchronized void reset() {
        instance = null;
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public final FieldHelpers getHelpers() {
        return this.helpers;
    }

    public final FieldCollector getCollector() {
        return this.collector;
    }
}
