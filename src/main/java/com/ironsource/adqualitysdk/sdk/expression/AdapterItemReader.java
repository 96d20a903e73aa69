package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

/**
 * Reads a field of a JSON object as an AdAdapter2.
 */
public final class AdapterItemReader implements JsonUtils.JsonFieldReader {
    @Override
    public final Object readItem(final JSONObject object, final String key) {
        return new AdAdapter2(object.optJSONObject(key));
    }
}
