/*
 * Receives ad events for tracking, one AdEvent2 per call.
 */
package app.ads.spi;

import ad.type.AdEvent2;

public interface AnalyticsService {
    void track(AdEvent2 eventType);
}
