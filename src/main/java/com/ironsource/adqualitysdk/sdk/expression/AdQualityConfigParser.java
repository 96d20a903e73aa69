/*
 * Acts as the JsonUtils.JsonFieldReader that turns the object under one key into an
 * AdQualityConfig. The connector supplies the source name, and the key becomes the config's url.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class AdQualityConfigParser implements JsonUtils.JsonFieldReader {
    public ConnectorRequest connector;

    public AdQualityConfigParser(ConnectorRequest connector) {
        this.connector = connector;
    }

    @Override
    public final Object create(JSONObject object, String key) {
        return new AdQualityConfig(ConnectorRequest.getSourceName(connector), key, object.optJSONObject(key));
    }
}
