/*
 * Named call that takes positional arguments and a result callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public interface Invocable {
    Object invoke(String name, List<Object> args, CallContext callback);
}
