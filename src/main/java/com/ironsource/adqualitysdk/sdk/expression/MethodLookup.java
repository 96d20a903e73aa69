/*
 * Resolves methods for expression calls through Scope, with a MethodFilter required at index 1.
 * Index 0 is either a Class or an instance, and for an instance its runtime class is searched;
 * getMethods returns all matches and getMethod returns one.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Method;
import java.util.List;

public final class MethodLookup extends ArgumentHelper {

    public static List<Method> getMethods(List<Object> args) {
        // The filter is read before index 0 is inspected, so a missing filter fails for both kinds
        // of target.
        MethodFilter filter = getArg(args, 1, MethodFilter.class);
        if (args.get(0) instanceof Class) {
            return Scope.findMethods(getArg(args, 0, Class.class), filter);
        }
        return Scope.findMethods(getArg(args, 0, Object.class).getClass(), filter);
    }

    public static MethodFilter.MethodFilterBuilder newMethodFilterBuilder() {
        return new MethodFilter.MethodFilterBuilder();
    }

    public static Method getMethod(List<Object> args) {
        MethodFilter filter = getArg(args, 1, MethodFilter.class);
        if (args.get(0) instanceof Class) {
            return Scope.findMethod(getArg(args, 0, Class.class), filter);
        }
        return Scope.findMethod(getArg(args, 0, Object.class).getClass(), filter);
    }
}
