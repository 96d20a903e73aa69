// Stand-in for the Bugsnag SDK (not served by Maven Central): which kinds of errors are captured.
package com.bugsnag.android;

public final class EnabledErrorTypes {
    private boolean anrs = true;
    private boolean ndkCrashes = true;
    private boolean unhandledExceptions = true;

    public boolean getAnrs() {
        return anrs;
    }

    public void setAnrs(boolean anrs) {
        this.anrs = anrs;
    }

    public boolean getNdkCrashes() {
        return ndkCrashes;
    }

    public void setNdkCrashes(boolean ndkCrashes) {
        this.ndkCrashes = ndkCrashes;
    }

    public boolean getUnhandledExceptions() {
        return unhandledExceptions;
    }

    public void setUnhandledExceptions(boolean unhandledExceptions) {
        this.unhandledExceptions = unhandledExceptions;
    }
}
