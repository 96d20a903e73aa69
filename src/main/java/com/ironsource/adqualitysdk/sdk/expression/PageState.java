/*
 * A predicate over a JsValue. An optional type check runs first, then an optional script evaluator
 * decides. ReflectionRouter builds it fluently, and each type method replaces any earlier type
 * check.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.ArrayList;
import java.util.List;

public final class PageState {
    public Evaluator2 next;
    public TypeMatcher typeMatcher;

    /**
     * With neither check set, every value matches. When the type check fails, the evaluator is not
     * called.
     */
    public final boolean matches(JsValue json, Context2 jsContext, Environment environment, List<Object> list) {
        PageState.TypeMatcher matcher = this.typeMatcher;
        if (matcher != null && !matcher.matches(json)) {
            return false;
        } else if (this.next != null) {
            // Copies the caller's list so inserting the value at index 0 leaves the original
            // unchanged. For list [x], the evaluator receives [json, x].
            List<Object> arguments = new ArrayList(list);
            arguments.add(0, json);
            return this.next.evaluate(jsContext, environment, arguments).asBoolean();
        } else {
            return true;
        }
    }

    public static final class InstanceOfMatcher extends PageState.TypeMatcher {
        public InstanceOfMatcher(Class type) {
            super(type);
        }

        @Override
        public final boolean matches(JsValue json) {
            // Checks the runtime class of the held value, so subclasses match and a null value
            // never matches.
            return this.type.isInstance(json.getValue());
        }
    }

    public static final class ExactTypeMatcher extends PageState.TypeMatcher {
        public ExactTypeMatcher(Class type) {
            super(type);
        }

        @Override
        public final boolean matches(JsValue json) {
            // Compares the field's declared type for equality only, so a subtype does not match.
            return this.type.equals(json.getField().getType());
        }
    }

    public static final class AssignableTypeMatcher extends PageState.TypeMatcher {
        public AssignableTypeMatcher(Class type) {
            super(type);
        }

        @Override
        public final boolean matches(JsValue json) {
            // Matches when the field's declared type is this type or a subtype of it.
            return this.type.isAssignableFrom(json.getField().getType());
        }
    }

    public abstract static class TypeMatcher {
        public Class type;

        public TypeMatcher(Class type) {
            this.type = type;
        }

        public abstract boolean matches(JsValue json);
    }

    /**
     * Each builder wraps one PageState, and build returns that same instance rather than a copy.
     */
    public static final class ReflectionRouter {
        public PageState matcher;

        public ReflectionRouter() {
            this.matcher = new PageState();
        }

        public final PageState build() {
            return this.matcher;
        }

        public final ReflectionRouter instanceOf(Class type) {
            this.matcher.typeMatcher = new PageState.InstanceOfMatcher(type);
            return this;
        }

        public final ReflectionRouter assignableTo(Class type) {
            this.matcher.typeMatcher = new PageState.AssignableTypeMatcher(type);
            return this;
        }

        public final ReflectionRouter exactType(Class type) {
            this.matcher.typeMatcher = new PageState.ExactTypeMatcher(type);
            return this;
        }

        public final ReflectionRouter next(Evaluator2 evaluator) {
            this.matcher.next = evaluator;
            return this;
        }
    }
}
