// Stand-in for the Bugsnag SDK (not served by Maven Central): sees each event before delivery;
// returning false drops it.
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
