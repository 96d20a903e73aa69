package app.inventory

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.data.SubjectData
import compliance.model.ComplianceResult.ResultReason
import inventory.fullscreen.EnumMappings
import app.verification.AgeInfo
import app.verification.PrivacyRegulation
import app.verification.ResultStatus
import app.verification.TrackingConfig
import app.ads.spi.LegislationService

/**
 * Implements [LegislationService] on top of [Compliance], resolving per-ad-network
 * consent, subject data and jurisdiction for the Navidad SDK.
 */
class ComplianceLegislationService(
    val compliance: Compliance,
    private val ibaMapper: EnumMappings
) : LegislationService {

    /**
     * Returns the consent/tracking configuration for the given ad network.
     *
     * Combines the compliance check result and the parameters of [adNetwork] with a
     * reason derived from the tracking status and the current jurisdiction.
     *
     * @param adNetwork The identifier of the ad network.
     * @return A [TrackingConfig] with the check result, the reason (or `null`) and
     *   the ad network parameters.
     */
    override fun getAdNetworkConsent(adNetwork: String): TrackingConfig {

        val consentManager = compliance.complianceChecker

        val status = consentManager.isInterestBasedAdvertisingAllowed(adNetwork)
        val setAuto = consentManager.getVendorData(adNetwork).values
        val trackingStatus = status.resultReason
        val jurisdiction = getJurisdiction()

        // The jurisdiction check comes first, so with no regulation configured the reason is
        // "no-regulation-configuration" whatever the tracking status is, even when tracking is
        // allowed.
        val reason = if (jurisdiction == PrivacyRegulation.NONE) {
            "no-regulation-configuration"
        } else when (trackingStatus) {
            // A null tracking status gives a null reason; the allowed flag from the check is still
            // returned unchanged.
            null -> null
            ResultReason.APP_PROTECTED_MODE_ACTIVE -> "app-protected-mode"
            ResultReason.REMOTE_PROTECTED_MODE_ACTIVE -> "remote-protected-mode"
            // OPT_OUT is worded by jurisdiction: CCPA gets its own reason, and any other
            // regulation falls back to "other".
            ResultReason.APP_CONSENT_NOT_GIVEN -> when (jurisdiction) {
                PrivacyRegulation.CCPA -> "no-ccpa-consent"
                else -> "other"
            }
            ResultReason.SYSTEM_CONSENT_NOT_GIVEN -> "iba-opt-out-phone"
            ResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED -> "age-gate-failed"
            // NO_CONSENT is only given a specific reason under GDPR or LGPD; every other
            // jurisdiction reports "other".
            ResultReason.VENDOR_CONSENT_NOT_GIVEN -> when (jurisdiction) {
                PrivacyRegulation.GDPR -> "no-gdpr-consent"
                PrivacyRegulation.LGPD -> "no-lgpd-consent"
                else -> "other"
            }
            ResultReason.VENDOR_AGE_LIMIT_NOT_PASSED -> "vendor-age-gate-failed"
        }
        return TrackingConfig(
            status.allowed,
            reason,
            setAuto
        )
    }

    /**
     * Indicates whether compliance is enabled, as reported by the compliance checker.
     *
     * @return `true` if compliance is enabled.
     */
    override fun isComplianceEnabled(): Boolean {
        return compliance.isConsentRequired()
    }

    /**
     * Returns the subject age and gender for the given ad network.
     *
     * The gender is the first character of the stored value ("null" when there is none)
     * and the age is -1 when unknown.
     *
     * @param adNetwork The identifier of the ad network.
     * @return An [AgeInfo] containing the subject's age and gender.
     */
    override fun getSubjectData(adNetwork: String): AgeInfo {

        val subjectData = compliance.preferences.applyUpdate(SubjectData.SubjectUpdate.VendorUpdate(adNetwork))

        // With no subject data or no gender, the null is stringified, so gender becomes the text
        // "null"; otherwise it is one character, e.g. "female" gives "f". An empty gender string
        // would make first() throw.
        val gender = (subjectData?.gender?.first()).toString()
        // -1 marks an unknown age, whether the subject data or only its age is missing.
        val age = subjectData?.birthYear ?: -1

        return AgeInfo(age, gender)
    }

    /**
     * Indicates whether a consent result is available and compliance is ready.
     *
     * [adNetwork] does not affect the result.
     *
     * @param adNetwork The identifier of the ad network.
     * @return `true` if a consent result is available and compliance is ready.
     */
    override fun hasConsentDecision(adNetwork: String): Boolean {
        // Both a stored consent result and a ready compliance instance are required; a result
        // stored before readiness still yields false.
        return compliance.preferences.isGiven() != null && compliance.isReady()

    }

    /**
     * Maps the stored consent result to a [ResultStatus].
     *
     * @return [ResultStatus.PASSED] if the result is `true`,
     *   [ResultStatus.FAILED] if it is `false`,
     *   or [ResultStatus.UNKNOWN] if there is no result.
     */
    override fun getConsentState(): ResultStatus {

        // The nullable Boolean is matched exhaustively, so absence of a result maps to UNKNOWN
        // rather than FAILED.
        return when (compliance.preferences.isGiven()) {
            true -> ResultStatus.PASSED
            false -> ResultStatus.FAILED
            null -> ResultStatus.UNKNOWN
        }
    }

    /**
     * Returns the [PrivacyRegulation] named by the compliance jurisdiction.
     *
     * Returns [PrivacyRegulation.NONE] when the jurisdiction cannot be read or does
     * not name a [PrivacyRegulation] value.
     *
     * @return The [PrivacyRegulation] enum value for the active jurisdiction.
     */
    override fun getJurisdiction(): PrivacyRegulation {

        // valueOf throws for a name that matches no constant (case-sensitive) and the read itself
        // may throw; both cases collapse to NONE.
        return runCatching {
            PrivacyRegulation.valueOf(compliance.preferences.getRegion())
        }.getOrDefault(PrivacyRegulation.NONE)
    }


}
