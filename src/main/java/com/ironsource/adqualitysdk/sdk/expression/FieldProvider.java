/*
 * Supplies the reflective fields to inspect for a given target object.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Field;

public interface FieldProvider {
    Field[] getFields(Object target);
}
