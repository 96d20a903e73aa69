/*
 * Callbacks for a response: success with a time string, or error.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface Listener {
    void onSuccess(HttpResponse data, String time);

    void onError(HttpResponse data);
}
