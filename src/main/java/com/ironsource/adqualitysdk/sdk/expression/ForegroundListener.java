/*
 * Callbacks for an app moving to the background or to the foreground.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface ForegroundListener {
    void onBackground();

    void onForeground();
}
