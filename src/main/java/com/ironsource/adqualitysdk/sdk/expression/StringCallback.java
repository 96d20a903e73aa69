/*
 * Single-method callback that receives a string result.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface StringCallback {
    public void onResult(String result);
}
