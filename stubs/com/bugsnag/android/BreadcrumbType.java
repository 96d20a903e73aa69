// Stand-in for the Bugsnag SDK (not served by Maven Central): kinds of breadcrumbs.
package com.bugsnag.android;

public enum BreadcrumbType {
    ERROR,
    LOG,
    MANUAL,
    NAVIGATION,
    PROCESS,
    REQUEST,
    STATE,
    USER
}
