/*
 * Callback with one no-argument action method.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface ViewScanTask {
    void onAction();
}
