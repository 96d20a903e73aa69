/*
 * Turns a string and a JSON object into a new JSON object.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public interface JsonProcessor {
    public JSONObject process(String stringShaped, JSONObject appIdentifier);
}
