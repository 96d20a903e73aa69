/*
 * Reads the string under a key of a JSON object and wraps it as an
 * ActivityChecker.JsonStringValue.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class JsonStringParser implements JsonListParser.ObjectItemReader {
	
	@Override
	public final Object parse(JSONObject jsonObject, final String key) {
		return ActivityChecker.JsonStringValue.create(jsonObject.optString(key));
	}
}
