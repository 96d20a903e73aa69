// Stand-in for the Bugsnag SDK (not served by Maven Central): one breadcrumb left before an error.
package com.bugsnag.android;

import java.util.Collections;
import java.util.Map;

public final class Breadcrumb {
    private final String message;
    private final BreadcrumbType type;
    private final Map<String, Object> metadata;
    private final long timestamp;

    public Breadcrumb(String message) {
        this(message, BreadcrumbType.MANUAL, Collections.<String, Object>emptyMap());
    }

    Breadcrumb(String message, BreadcrumbType type, Map<String, Object> metadata) {
        this.message = message;
        this.type = type;
        this.metadata = metadata;
        this.timestamp = System.currentTimeMillis();
    }

    public String getMessage() {
        return message;
    }

    public BreadcrumbType getType() {
        return type;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
