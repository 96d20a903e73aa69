/*
 * Turns positional expression arguments into reflective field lookups, all served by the collector
 * of the ReflectionHub singleton. Each lookup takes a Class or an instance at index 0, and for an
 * instance it uses its runtime class. A FieldFilter, a field type, a name or a Boolean at index 1
 * picks the collector call, and these methods pass the collector's result back unchanged.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldLookup extends ArgumentHelper {

    /**
     * A Class at index 0 with no second argument gives an empty list instead of a failure.
     */
    public static List<Field> getFields(List<Object> args) {
        Field[] fields;
        if (args.get(0) instanceof Class) {
            if (args.size() > 1) {
                Class<?> cls = getArg(args, 0, Class.class);
                FieldFilter filter = getArg(args, 1, FieldFilter.class);

                return ReflectionHub.getInstance().getCollector().listFields(cls, filter);
            } else {
                return new ArrayList<>();
            }
        } else {
            Object target = getArg(args, 0, Object.class);
            // The Boolean at index 1 is optional and defaults to false when only the target is
            // passed.
            boolean publicOnly = args.size() > 1 && getArg(args, 1, Boolean.class);

            fields = ReflectionHub.getInstance().getCollector()
                    .getAllFields(target.getClass(), publicOnly, -1, null);
            // A null array from getAllFields becomes an empty mutable list, so this path never
            // returns null.
            if (fields == null) {
                return new ArrayList<>();
            }
        }
        // Arrays.asList gives a fixed-size view over the array, so callers cannot add or remove
        // entries.
        return Arrays.asList(fields);
    }

    public static Field getField(List<Object> args) {
        Class<?> cls = getArg(args, 0, Class.class);
        FieldFilter filter = getArg(args, 1, FieldFilter.class);

        return ReflectionHub.getInstance().getCollector().findFirstField(cls, filter);
    }

    public static Field getFieldByType(List<Object> args) {
        Field field;
        // For a Class target, the type of args[1] picks the lookup: a Class searches by field type
        // and anything else is read as a FieldFilter.
        if (args.get(0) instanceof Class) {
            Class<?> cls = getArg(args, 0, Class.class);
            if (args.get(1) instanceof Class) {
                Class<?> fieldType = getArg(args, 1, Class.class);
                field = ReflectionHub.getInstance().getCollector().findFieldByType(cls, fieldType);
            } else {
                FieldFilter filter = getArg(args, 1, FieldFilter.class);

                field = ReflectionHub.getInstance().getCollector().findFirstField(cls, filter);
            }
        } else {
            Object target = getArg(args, 0, Object.class);
            Class<?> fieldType = getArg(args, 1, Class.class);

            field = ReflectionHub.getInstance().getCollector().findFieldByType(target.getClass(), fieldType);
        }
        return field;
    }

    public static Field getFieldByName(List<Object> args) {
        Class<?> target = getArg(args, 0, Class.class);
        String fieldName = getArg(args, 1, String.class);

        return ReflectionHub.getInstance().getCollector().findFieldByTypeName(target, fieldName);
    }

    /**
     * Builders come from the collector, so filters they produce match what the collector's find
     * and list calls accept.
     */
    public static FieldFilter.Builder newFieldFilterBuilder() {
        return ReflectionHub.getInstance().getCollector().newBuilder();
    }
}
