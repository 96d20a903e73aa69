/*
 * Answers privacy questions per ad network, covering the consent config, subject age data and
 * whether a decision exists. It also reports the overall consent state, the jurisdiction and
 * whether compliance is enabled.
 */
package app.ads.spi;

import app.verification.AgeInfo;
import app.verification.PrivacyRegulation;
import app.verification.ResultStatus;
import app.verification.TrackingConfig;

public interface LegislationService {
    TrackingConfig getAdNetworkConsent(String adNetwork);
    boolean isComplianceEnabled();
    AgeInfo getSubjectData(String adNetwork);
    boolean hasConsentDecision(String adNetwork);
    ResultStatus getConsentState();
    PrivacyRegulation getJurisdiction();
}
