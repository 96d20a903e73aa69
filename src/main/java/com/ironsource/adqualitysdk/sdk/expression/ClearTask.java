package com.ironsource.adqualitysdk.sdk.expression;

/**
 * Clears all the events and drops the map.
 */
public final class ClearTask extends TaskBase {
    public AdQualityLogger2 logger;

    public ClearTask(final AdQualityLogger2 logger) {
        this.logger = logger;
    }

    @Override
    public final void execute() {
        this.logger.entries.clear();
        this.logger.entries = null;
    }
}
