// Stand-in for the Bugsnag SDK (not served by Maven Central): whether the previous run crashed.
package com.bugsnag.android;

/**
 * Only the crashed flag; Bugsnag's own LastRunInfo also reports launch-crash counts.
 */
public final class LastRunInfo {
    private final boolean crashed;

    LastRunInfo(boolean crashed) {
        this.crashed = crashed;
    }

    public boolean getCrashed() {
        return crashed;
    }
}
