package app.ads.spi;

import app.verification.AgeInfo;
import app.verification.PrivacyRegulation;
import app.verification.ResultStatus;
import app.verification.TrackingConfig;

/**
 * Looks up privacy and age-related configuration by name or key, and reports readiness.
 */
public interface LegislationService {
    TrackingConfig getConfig(String name);
    boolean isReady();
    AgeInfo getSettings(String key);
    boolean hasFeature(String name);
    ResultStatus getListener();
    PrivacyRegulation getCallbacks();
}
