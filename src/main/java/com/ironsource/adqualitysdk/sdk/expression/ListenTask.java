/*
 * Looks up an event by name in a logger and, when it is found, attaches the task's callback and
 * requests the QUEUED status on it; an unknown name does nothing.
 */
package com.ironsource.adqualitysdk.sdk.expression;

/**
 * Sets the callback of the named event and marks it queued.
 */
public final class ListenTask extends TaskBase {
    public LogEvent.Callback callback;

    public AdQualityLogger2 logger;

    public String name;

    public ListenTask(final AdQualityLogger2 logger, final String name, final LogEvent.Callback callback) {
        this.logger = logger;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // findEvent also yields null once the logger's map has been set to null, so the task is
        // skipped then too.
        final LogEvent findEvent = AdQualityLogger2.findEvent(this.logger, this.name);
        if (findEvent != null) {
            final LogEvent.Callback listener = this.callback;
            int i = LogEvent.flowSeed + 33;
            LogEvent.flowStep = i % 128;
            int i1 = i % 2;
            // The callback is assigned first, so it is already set when request(QUEUED) is called.
            findEvent.callback = listener;
            findEvent.request(LogEvent.Status.QUEUED);
            int i2 = LogEvent.flowStep + 95;
            LogEvent.flowSeed = i2 % 128;
            int i3 = i2 % 2;
        }
    }
}
