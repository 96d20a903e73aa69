/*
 * Builds an AdRule from the object under each key, which fills AdQualityConfig's rules map.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class RuleMapParser implements JsonUtils.JsonFieldReader {
    @Override
    public final Object create(JSONObject object, String key) {
        return new AdRule(object.optJSONObject(key));
    }
}
