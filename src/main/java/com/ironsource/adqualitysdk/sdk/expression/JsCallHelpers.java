/*
 * Script-facing helpers that unpack positional arguments and forward them to the helper object
 * from ReflectionHub. They build instances from a class or a template object with a FieldFilter.
 * They search an object for one or many JsValue elements through an ElementController, and resolve
 * strings by class name, by a JSON path list or by a path string. The element searches wrap the
 * controller, scope, environment and extra arguments in an ItemFilter or ListFilter and open a
 * collection with it. findValue and collectValues then unwrap the JsValues found.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JsCallHelpers extends ArgumentHelper {
    public static List<Object> createInstance(List<Object> args) {
        Class<?> type;
        Object templ = null;
        FieldFilter filter;
        // With two entries, index 0 is a Class or a template object and index 1 the filter. With
        // three entries and a Class first, index 1 is either the filter or a template followed by
        // the filter. Otherwise index 0 is the template and index 1 the filter. Any other count
        // passes a null type and filter.
        switch (args.size()) {
            case 2:
                if (args.get(0) instanceof Class) {
                    type = getArg(args, 0, Class.class);
                } else {
                    templ = getArg(args, 0, Object.class);
                    // A null template yields a null type here instead of a lookup of its class.
                    type = templ != null ? templ.getClass() : null;
                }
                filter = getArg(args, 1, FieldFilter.class);
                break;
            case 3:
                if (args.get(0) instanceof Class) {
                    type = getArg(args, 0, Class.class);
                    if (args.get(1) instanceof FieldFilter) {
                        filter = getArg(args, 1, FieldFilter.class);
                    } else {
                        templ = getArg(args, 1, Object.class);
                        filter = getArg(args, 2, FieldFilter.class);
                    }
                } else {
                    templ = getArg(args, 0, Object.class);
                    type = templ.getClass();
                    filter = getArg(args, 1, FieldFilter.class);
                }
                break;
            default:
                type = null;
                filter = null;
                break;
        }
        return ReflectionHub.getInstance().getHelpers().newInstance(type, templ, filter);
    }

    public static ElementController.ElementHandler createSlice(List<Object> args) {
        List container = getArg(args, 0, List.class);
        // position is unboxed from an Integer, so the second argument must be present and be an
        // Integer.
        int position = getArg(args, 1, Integer.class);
        return new ElementController.ElementHandler(container, position);
    }

    public static Object createInstanceWithArgs(List<Object> args) {
        FieldFilter filter;
        Class<?> type;
        Object prototype = null;
        Object extra = null;
        // The shapes match createInstance, plus an extra value. With three entries and (class,
        // filter), or a template first, index 2 is the extra; four entries are (class, template,
        // filter, extra). extra stays null when not given.
        switch (args.size()) {
            case 2:
                if (args.get(0) instanceof Class) {
                    type = getArg(args, 0, Class.class);
                } else {
                    prototype = getArg(args, 0, Object.class);
                    type = prototype != null ? prototype.getClass() : null;
                }
                filter = getArg(args, 1, FieldFilter.class);
                break;
            case 3:
                if (args.get(0) instanceof Class) {
                    type = getArg(args, 0, Class.class);
                    if (args.get(1) instanceof FieldFilter) {
                        filter = getArg(args, 1, FieldFilter.class);
                        extra = getArg(args, 2, Object.class);
                    } else {
                        prototype = getArg(args, 1, Object.class);
                        filter = getArg(args, 2, FieldFilter.class);
                    }
                } else {
                    prototype = getArg(args, 0, Object.class);
                    type = prototype.getClass();
                    filter = getArg(args, 1, FieldFilter.class);
                    extra = getArg(args, 2, Object.class);
                }
                break;
            case 4:
                type = getArg(args, 0, Class.class);
                prototype = getArg(args, 1, Object.class);
                filter = getArg(args, 2, FieldFilter.class);
                extra = getArg(args, 3, Object.class);
                break;
            default:
                type = null;
                filter = null;
                break;
        }
        return ReflectionHub.getInstance().getHelpers().newInstance(type, prototype, filter, extra);
    }

    public final List<JsValue> findElements(Scope scope, Environment env, List<Object> args) {
        Object original = getArg(args, 0, Object.class);
        ElementController collector = getArg(args, 1, ElementController.class);
        List<Object> params = listArgOrEmpty(args, 2);

        // A null controller returns null instead of a list; otherwise the ListFilter makes each
        // candidate be tested by the controller's state with this call's scope, environment and
        // parameters.
        if (collector != null) {
            ElementCollection collection = collector.open(new ListFilter(collector, scope, env, params));
            return ReflectionHub.getInstance().getHelpers().findAll(original, collection);
        }
        return null;
    }

    public final <T> JsValue<T> findElement(Scope scope, Environment env, List<Object> args) {
        Object object = getArg(args, 0, Object.class);
        ElementController collector = getArg(args, 1, ElementController.class);
        List<Object> selectors = listArgOrEmpty(args, 2);

        if (collector != null) {
            ElementCollection collection = collector.open(new ItemFilter(collector, scope, env, selectors));
            return ReflectionHub.getInstance().getHelpers().findOne(object, collection);
        }
        return null;
    }

    public final Object findValue(Scope scope, Environment env, List<Object> args) {
        // Reuses findElement with the same arguments and returns the wrapped value, or null when
        // nothing is found or no controller is given.
        JsValue<?> target = findElement(scope, env, args);
        return target != null ? target.getValue() : null;
    }

    public final List<Object> collectValues(Scope scope, Environment env, List<Object> args) {
        List<Object> result = new ArrayList<>();
        List<JsValue> nodes = findElements(scope, env, args);
        // Null entries are skipped, so the result can be shorter than the list of matches.
        for (JsValue node : nodes) {
            if (node != null) {
                result.add(node.getValue());
            }
        }
        return result;
    }

    public static String getString(List<Object> args) {
        // A Class first means a lookup by class and name; otherwise the second argument picks the
        // path form: a List is copied into a JSONArray, a JSONArray is used as is, and anything
        // else is read as a String path.
        if (args.get(0) instanceof Class) {
            Class<?> type = getArg(args, 0, Class.class);
            String name = getArg(args, 1, String.class);
            return ReflectionHub.getInstance().getHelpers().findClassName(type, name);
        } else {
            Object object = getArg(args, 0, Object.class);
            if (args.get(1) instanceof List) {
                JSONArray arr = new JSONArray(getArg(args, 1, List.class));
                return ReflectionHub.getInstance().getHelpers().findString(object, arr);
            }

	        if(args.get(1) instanceof JSONArray) {
		        JSONArray arr = getArg(args, 1, JSONArray.class);
		        return ReflectionHub.getInstance().getHelpers().findString(object, arr);
	        }

            String pointer = getArg(args, 1, String.class);
            return ReflectionHub.getInstance().getHelpers().findStringByPath(object, pointer);
        }
    }
}
