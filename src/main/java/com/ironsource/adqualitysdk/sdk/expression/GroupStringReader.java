/*
 * Turns one JSON array item into an interned string; optString makes a missing item an empty
 * string.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONArray;

public final class GroupStringReader implements JsonUtils.ArrayItemReader {
    @Override
    public final Object read(JSONArray array, int index) {
        return TextCodec.internString(array.optString(index));
    }
}
