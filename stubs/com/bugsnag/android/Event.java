// Stand-in for the Bugsnag SDK (not served by Maven Central): one error report with its
// metadata and breadcrumbs, as the callbacks see it before delivery.
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Event {
    private final Throwable originalError;
    private final boolean unhandled;
    private final Map<String, Map<String, Object>> metadata;
    private final List<Breadcrumb> breadcrumbs;

    Event(Throwable originalError, boolean unhandled, Map<String, Map<String, Object>> metadata,
          List<Breadcrumb> breadcrumbs) {
        this.originalError = originalError;
        this.unhandled = unhandled;
        this.metadata = metadata;
        this.breadcrumbs = breadcrumbs;
    }

    public Throwable getOriginalError() {
        return originalError;
    }

    public boolean isUnhandled() {
        return unhandled;
    }

    public void addMetadata(String section, String key, Object value) {
        Map<String, Object> values = metadata.get(section);
        if (values == null) {
            values = new LinkedHashMap<>();
            metadata.put(section, values);
        }
        values.put(key, value);
    }

    public Map<String, Object> getMetadata(String section) {
        return metadata.get(section);
    }

    public List<Breadcrumb> getBreadcrumbs() {
        return breadcrumbs;
    }

    Map<String, Map<String, Object>> getAllMetadata() {
        return metadata;
    }
}
