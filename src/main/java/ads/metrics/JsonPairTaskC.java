/*
 * Task that captures a `p_2` target, a `JSONObject` and two values. When run through `ﻐ`, it
 * passes the object and the values, in that order, to the target's `ﾇ` method and adds no logic of
 * its own.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.ij_2;
import com.ironsource.adqualitysdk.sdk.expression.p_2;

import org.json.JSONObject;

public final class JsonPairTaskC extends ij_2 {
    public p_2 target;
    public JSONObject json;
    public Object first;
    public Object second;

    public JsonPairTaskC(p_2 target, JSONObject jSONObject, Object obj, Object obj2) {
        this.target = target;
        this.json = jSONObject;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void ﻐ() {
        this.target.ﾇ(this.json, this.first, this.second);
    }
}
