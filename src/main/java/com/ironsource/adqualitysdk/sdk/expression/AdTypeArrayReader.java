package com.ironsource.adqualitysdk.sdk.expression;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

/**
 * Reads an item of a JSON array as an ad type.
 */
public final class AdTypeArrayReader implements JsonUtils.ArrayItemReader {
    @Override
    public final Object readItem(final JSONArray array, final int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
