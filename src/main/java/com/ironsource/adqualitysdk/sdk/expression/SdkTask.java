/*
 * Declares the single no-argument execute method of a unit of work.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface SdkTask {
    void execute();
}
