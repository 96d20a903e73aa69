/*
 * EventBus.Key whose load posts the stored JSON with the stored key through
 * HttpClientUtils.postJson and returns the resulting HttpResponse. No request is sent until load
 * is called.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class JsonResultSupplier
implements EventBus.Key {
    public JSONObject json;
    public String key;

    public JsonResultSupplier(JSONObject jSONObject, String string) {
        this.json = jSONObject;
        this.key = string;
    }

    @Override
    public final HttpResponse load() {
        return HttpClientUtils.postJson(this.json, this.key);
    }
}
