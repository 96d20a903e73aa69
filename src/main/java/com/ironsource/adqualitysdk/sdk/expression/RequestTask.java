/*
 * Looks up an event by name and asks it to move to the status given at construction; nothing
 * happens when no such event exists.
 */
package com.ironsource.adqualitysdk.sdk.expression;

/**
 * Requests the given status on the named event.
 */
public final class RequestTask extends TaskBase {
    public String name;

    public AdQualityLogger2 logger;

    public LogEvent.Status status;

    public RequestTask(final AdQualityLogger2 logger, final String name, final LogEvent.Status status) {
        this.logger = logger;
        this.name = name;
        this.status = status;
    }

    @Override
    public final void execute() {
        // Null when the name is unknown or the logger's map has been set to null.
        final LogEvent findEvent = AdQualityLogger2.findEvent(this.logger, this.name);
        if (findEvent != null) {
            findEvent.request(this.status);
        }
    }
}
