/*
 * Orders two strings through StringComparison.compare; both arguments are cast to String, so any
 * other type throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.Comparator;

public final class StringOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return StringComparison.compare((String) first, (String) second);
    }
}
