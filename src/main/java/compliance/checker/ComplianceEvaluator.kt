/*
 * Answers each compliance question by combining stored remote checks with system and stored local
 * state. The public ComplianceChecker calls either delegate to the four abstract checks a
 * regulation supplies or go to the age limit. The helpers read the current check from
 * PersistenceDataController on every call, so a saved config takes effect at once. They run each
 * of the check's evaluators through the EvaluatorProvider. createResultForCheck fixes the order of
 * tests a check goes through, so the first failing test picks the reason.
 */
package compliance.checker

import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance.model.ComplianceData
import compliance.model.ComplianceResult
import compliance2.PersistenceDataController

/**
 * Base of the per-regulation compliance checkers: answers the [ComplianceChecker] calls through
 * the checks each regulation overrides, and judges a stored compliance check ("cC") by its
 * protected mode, its evaluators, the cached system consent and the vendor's own rule.
 */
abstract class ComplianceEvaluator(
    protected val systemDataProvider: SystemDataProvider,
    protected val persistenceDataController: PersistenceDataController,
    protected val sharedPreferencesData: SpecificSharedPreferenceStore,
    protected val evaluatorFactory: EvaluatorProvider,
) : ComplianceChecker {

    abstract fun checkThirdPartyAnalytics(vendorId: String?): ComplianceResult

    abstract fun checkInterestBasedAds(vendorId: String?): ComplianceResult

    abstract fun checkRateApp(vendorId: String?): ComplianceResult

    abstract fun checkNonKidsContent(vendorId: String?): ComplianceResult

    override fun isThirdPartyAnalyticsAllowed(simpleVendorId: String?) = checkThirdPartyAnalytics(simpleVendorId)

    override fun isInterestBasedAdvertisingAllowed(simpleVendorId: String?) = checkInterestBasedAds(simpleVendorId)

    override fun isAppRatingAllowed(simpleVendorId: String?) = checkRateApp(simpleVendorId)

    override fun isContentAllowed(simpleVendorId: String?) = checkNonKidsContent(simpleVendorId)

    /**
     * In-app purchases and third-party accounts ignore the vendor id and share the overall age
     * limit result.
     */
    override fun isInAppPurchaseAllowed(simpleVendorId: String?) = isDeviceIdAllowed()

    override fun isThirdPartyUserAccountAllowed(simpleVendorId: String?) = isDeviceIdAllowed()

    /**
     * The overall age limit: from the stored birth year or, without one, the stored age limit flag.
     */
    override fun isDeviceIdAllowed(): ComplianceResult =
        if (evaluatorFactory.provideEvaluator(Evaluators.AGE, sharedPreferencesData).evaluate(null)) {
            // The AGE evaluator is called with null info, unlike evaluate, which passes each
            // stored entry. Passing gives an allowed result with no reason.
            ComplianceResult(true)
        } else {
            ComplianceResult(false, ComplianceResult.ResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED)
        }

    /**
     * The vendor id is not used, so every vendor gets the same map, with isIabVendor always
     * "false". The age limit entry counts a missing interest-based ads check as passed:
     * isCheckEnabled gives null, and null != false is true, so the entry reads "true". Only a
     * stored check with a failing evaluator gives "false".
     */
    override fun getVendorData(vendorId: String): ComplianceData = ComplianceData(
        mapOf(
            "isIabVendor" to "false",
            "isSystemOptOut" to isSystemOptOut().toString(),
            "isAdvertisingAgeLimitPassed" to (isCheckEnabled(ComplianceChecks.INTEREST_BASED_ADS) != false).toString()
        )
    )

    /**
     * What a check falls back to where no stored check decides: the system consent.
     */
    open fun getDefaultResult(): ComplianceResult =
        if (isSystemOptOut()) {
            ComplianceResult(false, ComplianceResult.ResultReason.SYSTEM_CONSENT_NOT_GIVEN)
        } else {
            ComplianceResult(true)
        }

    /**
     * Drops the reason, so for example SYSTEM_CONSENT_NOT_GIVEN becomes plain false.
     */
    fun isDefaultAllowed(): Boolean = getDefaultResult().allowed

    /**
     * Takes the first stored check with that id; with no stored checks at all it returns null.
     */
    fun getComplianceCheck(complianceCheckId: ComplianceChecks): ComplianceCheck? =
        persistenceDataController.complianceModuleConfig.complianceChecks?.firstOrNull { it.id == complianceCheckId }

    /**
     * Null when the check is not stored, else whether all of its evaluators pass.
     */
    fun isCheckEnabled(complianceCheckId: ComplianceChecks): Boolean? =
        getComplianceCheck(complianceCheckId)?.evaluatorList?.all(::evaluate)

    /**
     * Whether the check's evaluators of the given kind pass; false when the check is not stored.
     */
    fun isEvaluatorPassed(complianceCheckId: ComplianceChecks, evaluator: Evaluators): Boolean =
        getComplianceCheck(complianceCheckId)?.evaluatorList?.filter { it.id == evaluator }?.all(::evaluate) ?: false

    /**
     * False both when the check is missing and when it is stored without protected mode.
     */
    fun isProtectedModeActive(complianceCheckId: ComplianceChecks): Boolean =
        getComplianceCheck(complianceCheckId)?.protectedMode == true

    /**
     * Judges the stored check: a missing check gives [defaultValue]; otherwise the remote protected
     * mode, then its evaluators, then (when [includeCachedStatus]) the cached system consent and
     * last the vendor's own rule in [subjectToCheckAgainst] must allow it.
     */
    fun createResultForCheck(
        complianceCheckId: ComplianceChecks,
        includeCachedStatus: Boolean = false,
        subjectToCheckAgainst: Boolean = true,
        defaultValue: Boolean = true,
    ): ComplianceResult {
        // A missing check returns here, so includeCachedStatus and subjectToCheckAgainst are not
        // consulted. For example, with defaultValue false a missing check gives a denied result
        // without a reason.
        val complianceCheck = getComplianceCheck(complianceCheckId) ?: return ComplianceResult(defaultValue)
        return when {
            // The order decides the reason: a check in protected mode reports
            // REMOTE_PROTECTED_MODE_ACTIVE even if its evaluators also fail.
            complianceCheck.protectedMode ->
                ComplianceResult(false, ComplianceResult.ResultReason.REMOTE_PROTECTED_MODE_ACTIVE)
            // Any failing evaluator, whatever its kind, is reported with the age limit reason; an
            // empty evaluator list passes.
            !complianceCheck.evaluatorList.all(::evaluate) ->
                ComplianceResult(false, ComplianceResult.ResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED)
            // Only consulted when includeCachedStatus is set. For example, a check whose
            // evaluators pass is still denied while the cached flag is true.
            includeCachedStatus && isCachedLimitAdTrackingEnabled() ->
                ComplianceResult(false, ComplianceResult.ResultReason.SYSTEM_CONSENT_NOT_GIVEN)
            !subjectToCheckAgainst ->
                ComplianceResult(false, ComplianceResult.ResultReason.VENDOR_CONSENT_NOT_GIVEN)
            else -> ComplianceResult(true)
        }
    }

    /**
     * The provider is asked for an evaluator for each entry, chosen by the entry's id and given
     * the shared preferences to read.
     */
    private fun evaluate(evaluatorInfo: EvaluatorInfo): Boolean =
        evaluatorFactory.provideEvaluator(evaluatorInfo.id, sharedPreferencesData).evaluate(evaluatorInfo)

    /**
     * A null binding counts as not opted out, so getDefaultResult then allows.
     */
    private fun isSystemOptOut(): Boolean = systemDataProvider.getBinding()?.isLimitAdTrackingEnabled == true

    /**
     * The limit-ad-tracking value last reported by the system; unknown counts as limited.
     */
    private fun isCachedLimitAdTrackingEnabled(): Boolean =
        sharedPreferencesData.getPreferencesFor("O7Compliance_CachedLimitAdTrackingEnabled")
            .getBoolean("O7Compliance_CachedLimitAdTrackingEnabled", true)
}
