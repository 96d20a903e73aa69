/*
 * Exposes JSON merge and copy helpers plus access to the environment's JSON object to expression
 * calls, reading positional arguments and applying defaults for optional flags.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

import org.json.JSONObject;

public final class JsonHandlers extends ArgumentHelper {

    public static Object mergeJson(List<Object> args) {
        JSONObject target = getArg(args, 0, JSONObject.class);
        JSONObject source = getArg(args, 1, JSONObject.class);
        // With only two arguments the flag defaults to true; a third argument must be a Boolean.
        boolean unique = args.size() <= 2 || getArg(args, 2, Boolean.class);

        JsonUtils.merge(target, source, unique);
        return null;
    }

    public static JSONObject copyJson(List<Object> args) {
        JSONObject json = getArg(args, 0, JSONObject.class);
        // The flag defaults to true when only the object is given.
        boolean supportsNaN = args.size() <= 1 || getArg(args, 1, Boolean.class);

        return JsonUtils.copy(json, supportsNaN);
    }

    public static JSONObject getJsonData(Environment environment) {
        return environment.getJson();
    }

    public static Object setJsonData(Environment environment, List<Object> args) {
        JSONObject json = getArg(args, 0, JSONObject.class);
        // This replaces the environment's JSON object, so later getJsonData calls return this
        // object.
        environment.setJson(json);
        return null;
    }
}
