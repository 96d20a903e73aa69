/*
 * Callback with one no-argument completion method.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface Task3 {
    void complete();

}
