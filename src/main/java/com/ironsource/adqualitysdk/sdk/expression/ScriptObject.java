/*
 * Handler for a named call made with positional arguments, an environment and a context.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public interface ScriptObject {
    Object handle(Environment environment, String name, List<Object> args, Context2 context);
}
