/*
 * Finds reflected fields of a class that satisfy a FieldFilter or a type-name prefix, and makes
 * each accepted field accessible. The public entry points load the filter into one reused
 * FieldMatcher, then collectMatching gathers candidates either from the class alone or, when the
 * filter asks for supertypes, from getAllFields. setCriteria must run before each pass because it
 * also restarts the matcher's skip counter. The shared matcher and result list are guarded by a
 * lock on FieldCollector.class, so every collector instance waits on that one monitor.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldCollector {

    /**
     * Created on first use and reused by every collectFields call; it carries per-pass counter
     * state, so it is only touched while the FieldCollector.class lock is held.
     */
    public FieldMatcher matcher;
    /**
     * Reused by findFieldByType; only its type is ever changed, so its other settings keep their
     * constructor defaults: exact type match, no skip, no modifier masks and no supertype search.
     */
    public FieldFilter filter;
    /**
     * Scratch list reused by findFirstField and findFieldByTypeName; it is cleared at the start of
     * each call, so its contents only mean something inside the lock.
     */
    public List<Field> results;

    public class FieldMatcher {
        public FieldFilter criteria;
        /**
         * Number of matching fields still to be passed over; loaded from the filter's limit and
         * counted down by matches.
         */
        public int remaining;

        public FieldMatcher() {
        }

        public FieldMatcher(FieldCollector collector) {
        }

        /**
         * Must be called before each collection pass, because it also restarts the skip count.
         */
        public final void setCriteria(FieldFilter fieldFilter) {
            criteria = fieldFilter;
            remaining = fieldFilter.getLimit();
        }

        public final FieldFilter getCriteria() {
            return criteria;
        }

        // accepts only the match that follows the first "limit" matches
        public boolean matches(Field field) {
            // A field qualifies only when all of these hold: every required modifier bit is set,
            // no excluded bit is set, its type is not in the excluded list, and its type equals
            // the filter type (exact) or is a subtype of it. The first limit qualifying fields are
            // skipped, and every later one is accepted because remaining stays at 0. With limit 2
            // and four qualifying fields, the third and fourth are accepted. A null criteria
            // rejects every field.
            if (criteria != null && (field.getModifiers() & criteria.getRequiredModifiers()) == criteria.getRequiredModifiers() && (field.getModifiers() & criteria.getExcludedModifiers()) == 0) {
                if (criteria.getExcludedTypes().contains(field.getType())) {
                    return false;
                }
                if (criteria.isExactType() ? field.getType().equals(criteria.getType()) : criteria.getType().isAssignableFrom(field.getType())) {
                    int left = remaining;
                    if (left == 0) {
                        return true;
                    }
                    remaining = left - 1;
                }
            }
            return false;
        }
    }

    public static FieldFilter.Builder newBuilder() {
        return new FieldFilter.Builder();
    }

    /**
     * Holds the class-wide lock for the whole pass because the shared matcher's counter changes
     * while fields are tested.
     */
    public final void collectFields(Class cls, FieldFilter fieldFilter, List<Field> list) {
        synchronized (FieldCollector.class) {
            if (matcher == null) {
                matcher = new FieldMatcher();
            }
            matcher.setCriteria(fieldFilter);
            collectMatching(cls, matcher, list);
        }
    }

    /**
     * Returns the first accepted field in reflection order, or null if there is none. With a limit
     * of n this is the (n+1)th qualifying field. The lock is reentrant, so the nested
     * collectFields call takes it again without blocking.
     */
    public final Field findFirstField(Class cls, FieldFilter fieldFilter) {
        Field field;
        synchronized (FieldCollector.class) {
            if (results == null) {
                results = new ArrayList<>();
            }
            results.clear();
            collectFields(cls, fieldFilter, results);
            if (results.isEmpty()) {
                return null;
            }
            field = results.get(0);
        }
        return field;
    }

    /**
     * Returns a field whose declared type is exactly the given class, searching only the class's
     * own fields, or null if there is none. The reused filter is guarded by a lock on Clock.class,
     * and the nested call also takes FieldCollector.class.
     */
    public final <T> Field findFieldByType(Class cls, Class<T> type) {
        Field findFirstField;
        synchronized (Clock.class) {
            if (filter == null) {
                filter = new FieldFilter();
            }
            filter.setType(type);
            findFirstField = findFirstField(cls, filter);
        }
        return findFirstField;
    }

    /**
     * Matches by a case-insensitive prefix of the field type's fully qualified name, so
     * "java.lang.str" finds a String field. The anonymous matcher has no criteria, so only the
     * class's own declared fields are searched and no modifier or skip rules apply.
     */
    public final Field findFieldByTypeName(Class cls, final String str) {
        FieldMatcher fieldMatcher = new FieldMatcher() {
            @Override
            public final boolean matches(Field field) {
                return field.getType().getName().toLowerCase().startsWith(str.toLowerCase());
            }
        };
        Field field;
        synchronized (FieldCollector.class) {
            if (results == null) {
                results = new ArrayList<>();
            }
            results.clear();
            collectMatching(cls, fieldMatcher, results);
            if (results.isEmpty()) {
                return null;
            }
            field = results.get(0);
        }
        return field;
    }

    /**
     * Builds a new list on every call, so the result is not shared with other callers.
     */
    public final List<Field> listFields(Class cls, FieldFilter fieldFilter) {
        ArrayList<Field> arrayList = new ArrayList<>();
        collectFields(cls, fieldFilter, arrayList);
        return arrayList;
    }

    /**
     * Fields are tested in array order, and the matcher's skip count is used up along that order.
     * Supertypes are searched only when the criteria ask for it. Every accepted field is made
     * accessible before it is added, so private fields can be read later.
     */
    public final void collectMatching(Class cls, FieldMatcher fieldMatcher, List<Field> list) {
        FieldCriteria criteria = fieldMatcher.getCriteria();
        Field[] allFields;
        if (criteria != null && criteria.isSearchSupers()) {
            allFields = getAllFields(cls, criteria.isSearchSupers(), criteria.getMaxDepth(), null);
        } else {
            // If reflecting the declared fields throws an Error, such as a linkage failure from an
            // unloadable field type, the class's public fields, inherited ones included, are used
            // instead.
            try {
                allFields = cls.getDeclaredFields();
            } catch (Error e) {
                allFields = cls.getFields();
            }
        }
        int length = allFields.length;
        for (int i = 0; i < length; i++) {
            Field field = allFields[i];
            if (fieldMatcher.matches(field)) {
                field.setAccessible(true);
                list.add(field);
            }
        }
    }

    /**
     * Walks up from cls until ReflectionUtils.isIncluded accepts a class, then gathers that
     * class's declared and public fields and, when includeSupers is set, those of up to maxDepth
     * superclasses. A maxDepth of 0 adds no superclasses and 2 adds the next two. A negative value
     * such as -1 never equals the counter, so every superclass up to Object is added. If the walk
     * reaches null, an empty array is returned.
     */
    public static Field[] getAllFields(Class cls, boolean includeSupers, int maxDepth, List<String> list) {
        for (; cls != null && !ReflectionUtils.isIncluded(cls, list); cls = cls.getSuperclass()) {}
        int depth = 0;
        Field[] fieldArr = new Field[0];
        if (cls != null) {
            Field[] declaredFields = new Field[0];
            Field[] publicFields = new Field[0];
            // classes whose fields fail to load are skipped
            try {
                declaredFields = cls.getDeclaredFields();
            } catch (Error e) {}
            try {
                publicFields = cls.getFields();
            } catch (Error e) {}
            fieldArr = ReflectionUtils.merge(declaredFields, publicFields);
            if (!includeSupers) {
                return fieldArr;
            }
            for (Class superclass = cls.getSuperclass(); superclass != null && depth != maxDepth; superclass = superclass.getSuperclass(), depth++) {
                try {
                    fieldArr = ReflectionUtils.merge(fieldArr, superclass.getDeclaredFields());
                } catch (Error e) {}
                try {
                    fieldArr = ReflectionUtils.merge(fieldArr, superclass.getFields());
                } catch (Error e) {}
            }
        }
        return fieldArr;
    }
}
