/*
 * Creates an Evaluator2 for each key of a groups object and passes along the source name it was
 * built with; AdQualityConfig uses it to fill its groups map.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class GroupMapParser implements JsonUtils.JsonFieldReader {
    public String sourceName;

    public GroupMapParser(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public final Object create(JSONObject object, String key) {
        return new Evaluator2(sourceName, key, object.optJSONObject(key));
    }
}
