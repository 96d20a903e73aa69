/*
 * Links symbol tables into a chain of nested scopes and resolves names through that chain, and
 * also offers static reflective lookup of methods on a class. A name lookup starts at this scope's
 * SymbolTable and falls back to each parent in turn, while the listing methods join this scope's
 * entries with those of every ancestor. Method lookup configures a MethodMatcher from a
 * MethodFilter, gathers candidate methods from the class and optionally its superclasses, and
 * keeps the ones the matcher accepts.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Scope2 {
    public SymbolTable symbolTable;
    public Scope2 parent;

    public Scope2() {
    }

    public Scope2(SymbolTable symbolTable, Scope2 parent) {
        this.symbolTable = symbolTable;
        this.parent = parent;
    }

    /**
     * Appends matches to the caller's list instead of returning a new one, so several classes can
     * be collected into one result.
     */
    public static void collectMethods(Class cls, MethodFilter filter, List<Method> results) {
        MethodMatcher matcher = new MethodMatcher();
        matcher.configure(filter);
        MethodFilter effectiveFilter = matcher.getFilter();
        List<Method> methods;
        // Without superclass search only the class's own declared methods are candidates, so
        // inherited public methods are not considered.
        if (effectiveFilter == null || !effectiveFilter.isSearchSupers()) {
            Method[] clsMethods = cls.getDeclaredMethods();
            methods = Arrays.asList(clsMethods);
        } else {
            boolean searchSupers = effectiveFilter.isSearchSupers();
            int maxDepth = effectiveFilter.getMaxDepth();
            Method[] clsMethods = new Method[0];
            if (cls != null) {
                clsMethods = ReflectionUtils.merge(cls.getDeclaredMethods(), cls.getMethods());
                if (!searchSupers) {
                    methods = Arrays.asList(clsMethods);
                } else {
                    // The depth counter stops the walk after maxDepth superclasses: 1 merges only
                    // the direct superclass, 0 merges none, and -1 walks up to Object.
                    int depth = 0;
                    for (Class sup = cls.getSuperclass(); sup != null; depth++, sup = sup.getSuperclass()) {
                        if (depth == maxDepth) {
                            break;
                        }
                        clsMethods = ReflectionUtils.merge(
                                ReflectionUtils.merge(clsMethods, sup.getDeclaredMethods()), sup.getMethods()
                        );
                    }
                    methods = Arrays.asList(clsMethods);
                }
            } else {
                methods = Arrays.asList(clsMethods);
            }
        }
        // The matcher keeps a countdown, so the order of candidates decides which matches are
        // skipped under maxCount.
        for (Method method : methods) {
            if (matcher.matches(method)) {
                results.add(method);
            }
        }
    }

    /**
     * Returns the first accepted method, or null if none matched; the order comes from reflection,
     * which the JDK does not specify.
     */
    public static Method findMethod(Class cls, MethodFilter filter) {
        List<Method> methods = new ArrayList<>();
        collectMethods(cls, filter, methods);
        return !methods.isEmpty() ? methods.get(0) : null;
    }

    public static List<Method> findMethods(Class cls, MethodFilter filter) {
        List<Method> methods = new ArrayList<>();
        collectMethods(cls, filter, methods);
        return methods;
    }

    /**
     * This scope's names come first, then every ancestor's in order outward; a name defined in
     * several scopes appears once for each.
     */
    public final List<String> getNames() {
        List<String> names = new ArrayList<>(symbolTable.getNames());
        Scope2 current = parent;
        if (current != null) {
            names.addAll(current.getNames());
        }
        return names;
    }

    public final List<PropertySymbol> getProperties() {
        List<PropertySymbol> props = new ArrayList<>(symbolTable.getProperties());
        Scope2 current = parent;
        if (current != null) {
            props.addAll(current.getProperties());
        }
        return props;
    }

    public final Scope2 getParent() {
        return this.parent;
    }

    /**
     * The innermost definition wins, so a function in a nested scope shadows one with the same
     * name in a parent; null is returned once the root has been checked without a match.
     */
    public final FunctionSymbol findFunction(String name) {
        Scope2 current = this;
        while (true) {
            FunctionSymbol func = (FunctionSymbol) current.symbolTable.getFunctions().get(name);
            if (func != null) {
                return func;
            }

            current = current.parent;

            if (current == null)
                return func;
        }
    }

    /**
     * Resolves a variable the same way, innermost scope first, returning null if no scope in the
     * chain defines it.
     */
    public final Evaluator2 findVariable(String name) {
        Scope2 current = this;
        while (true) {
            Evaluator2 variable = (Evaluator2) current.symbolTable.getVariables().get(name);
            if (variable != null) {
                return variable;
            }

            current = current.parent;

            if (current == null)
                return variable;
        }
    }

    public final String getName() {
        return symbolTable.getName();
    }

    /**
     * Stateful matcher for a single collection run: configure copies maxCount into remaining, and
     * each accepted-looking match then uses up part of that budget, so a matcher must be
     * configured again before it is reused.
     */
    public static final class MethodMatcher {
        public MethodFilter filter;
        public int remaining;

        public MethodMatcher() {
        }

        public final void configure(MethodFilter filter) {
            this.filter = filter;
            remaining = filter.getMaxCount();
        }

        public final boolean matches(Method method) {
            // Vérification du filtre
            if (filter == null
                    || (method.getModifiers() & filter.getRequiredModifiers()) != filter.getRequiredModifiers()
                    || (method.getModifiers() & filter.getExcludedModifiers()) != 0) {
                // All required modifier bits must be present and no excluded bit may be present;
                // for example, with 9 required, a method that is public but not static fails.
                return false;
            }

            // Vérification du type de retour exclu
            if (filter.getExcludedReturnTypes().contains(method.getReturnType())) {
                return false;
            }

            // Vérification du nombre de paramètres
            Class[] paramTypes = method.getParameterTypes();
            // -1 is the value that turns this check off.
            if (filter.getParamCount() != -1 && filter.getParamCount() != paramTypes.length) {
                return false;
            }

            // Vérification des types de paramètres spécifiques
            List<Class> expectedParamTypes = filter.getParamTypes();
            if (expectedParamTypes != null) {
                // Parameter types must be identical Class objects, so a method taking Integer does
                // not match an expected Number.
                if (expectedParamTypes.size() != paramTypes.length) {
                    return false;
                }
                for (int i = 0; i < expectedParamTypes.size(); i++) {
                    if (!expectedParamTypes.get(i).equals(paramTypes[i])) {
                        return false;
                    }
                }
            }

            // Vérification du type de retour
            boolean returnTypeMatches = true;
            if (filter.getReturnType() != null) {
                // With returnType Number, a method returning Integer passes only when
                // exactReturnType is false.
                returnTypeMatches = filter.isExactReturnType() ?
                        method.getReturnType().equals(filter.getReturnType()) :
                        filter.getReturnType().isAssignableFrom(method.getReturnType());
            }
            if (!returnTypeMatches) {
                return false;
            }

            // Vérification du compteur de correspondances
            if (remaining == 0) {
                return true;
            }
            remaining--;
            return false;
        }

        public final MethodFilter getFilter() {
            return this.filter;
        }
    }
}
