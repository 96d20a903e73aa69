/*
 * Implements JsonProcessor by forwarding each key and JSONObject to a script evaluator, with the
 * context and environment captured when the handler was created.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class InvokeHandler implements JsonProcessor {
    public Evaluator2 method;
    public Context2 context;
    public Environment session;

    public InvokeHandler(Evaluator2 method, Context2 context, Environment session) {
        this.method = method;
        this.context = context;
        this.session = session;
    }

    @Override
    public final JSONObject process(String key, JSONObject data) {
        // The evaluator gets the list [key, data]. Its result value is cast to JSONObject, so any
        // other result type fails with ClassCastException.
        List list = Arrays.asList(new Object[]{key, data});
        return (JSONObject) this.method.evaluate(this.context, this.session, list).getValue();
    }
}
