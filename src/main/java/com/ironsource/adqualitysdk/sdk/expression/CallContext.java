/*
 * Callback that receives a name together with its argument list.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public interface CallContext {
    void onResult(String name, List<Object> args);
}
