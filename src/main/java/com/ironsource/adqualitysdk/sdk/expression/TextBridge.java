/*
 * Adapters from positional script arguments to TextOps and ReflectionHub string helpers: index
 * lookup, splitting, replacement, and collecting strings from an object. Where the second argument
 * may be a String or a List, a List is copied into a JSONArray for the any-of variant.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

import org.json.JSONArray;

public final class TextBridge extends ArgumentHelper {
    public static int indexOfText(List<Object> args) {
        String phrase = getArg(args, 0, String.class);
        String lookup = getArg(args, 1, String.class);
        return TextOps.indexOf(phrase, lookup);
    }

    public static List<String> splitText(List<Object> args) {
        String phrase = getArg(args, 0, String.class);
        if (args.get(1) instanceof String) {
            String lookup = getArg(args, 1, String.class);
            return TextOps.split(phrase, lookup);
        } else {
            JSONArray lookup = new JSONArray(getArg(args, 1, List.class));
            return TextOps.splitByAny(phrase, lookup);
        }
    }

    public static List<String> findAll(List<Object> args) {
        Object object = getArg(args, 0, Object.class);
        List pattern = getArg(args, 1, List.class);
        // depth is unboxed, so the third argument must be present and be an Integer.
        int depth = getArg(args, 2, Integer.class);

        return ReflectionHub.getInstance().getHelpers().findStrings(object, pattern, depth);
    }

    public static String replaceText(List<Object> args) {
		// all defaults to true and is only overridden when a third argument exists, which must
		// then be a Boolean.
		boolean all = true;
	    String phrase = getArg(args, 0, String.class);
	    if(args.size() > 2) all = getArg(args, 2, Boolean.class);
	    if (args.get(1) instanceof String) {
		    String search = getArg(args, 1, String.class);
		    return TextOps.replace(phrase, search, all); }
	    else {
		    JSONArray search = new JSONArray(getArg(args, 1, List.class));
		    return TextOps.replaceAny(phrase, search, all); }
    }
}
