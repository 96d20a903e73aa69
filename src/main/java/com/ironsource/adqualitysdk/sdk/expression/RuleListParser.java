/*
 * Turns each JSON array item into an AdEntry, which fills AdQualityConfig's entries list.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONArray;

public final class RuleListParser implements JsonUtils.ArrayItemReader {
    @Override
    public final Object read(JSONArray array, int index) {
        return new AdEntry(array.optJSONObject(index));
    }
}
