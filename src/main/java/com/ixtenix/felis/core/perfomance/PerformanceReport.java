/*
 * An immutable record of one span's measurements: the constructor copies each argument into a
 * public final field, and nothing reassigns them.
 */
package com.ixtenix.felis.core.perfomance;

/**
 * The detail of one performance span, sent as JSON with the "performance" analytics events.
 */
public final class PerformanceReport {
    public final float duration;
    public final boolean firstLaunch;
    public final String osVersion;
    public final String appVersion;
    public final String buildType;
    public final String device;

    /**
     * Arguments are stored unchecked, so null strings stay null in the report.
     */
    public PerformanceReport(float duration, boolean firstLaunch, String osVersion, String appVersion,
                             String buildType, String device) {
        this.duration = duration;
        this.firstLaunch = firstLaunch;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.buildType = buildType;
        this.device = device;
    }
}
