/*
 * A Task whose execute returns at once without doing anything.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class NoOpTask extends Task {
    @Override
    public void execute() {
    }
}
