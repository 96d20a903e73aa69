/*
 * Extends ComplianceEvaluator so vendor data is a fixed opted-out profile and each overridden
 * check returns one shared negative result. Only getVendorInitialisationNames still reads stored
 * configuration, collecting sanGateId values from the vendor-initialisation check.
 */
package compliance.vendor.checks

import android.content.Context
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance.model.ComplianceData
import compliance.model.ComplianceResult
import compliance2.PersistenceDataController
import compliance.checker.ComplianceEvaluator

/**
 * Sub-class base class ComplianceEvaluator to override it's checks.
 */
internal class DefaultComplianceChecker2(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    factory: EvaluatorProvider,
    private val context: Context
) : ComplianceEvaluator(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * vendorId is ignored, so every vendor gets these same three string flags.
     */
    public override fun getVendorData(vendorId: String): ComplianceData = ComplianceData(
        mapOf(
            "isIabVendor" to "false",
            "isSystemOptOut" to "true",
            "isAdvertisingAgeLimitPassed" to "false"
        )
    )

    /**
     * One instance is reused by all five check overrides below, which answer false with
     * APP_PROTECTED_MODE_ACTIVE for any vendor id, null included.
     */
    private val noCheckResult = ComplianceResult(
        false,
        ComplianceResult.ResultReason.APP_PROTECTED_MODE_ACTIVE
    )

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceResult = noCheckResult

    override fun checkInterestBasedAds(sourceVendorId: String?) = noCheckResult

    override fun checkRateApp(sourceVendorId: String?) = noCheckResult

    override fun checkVendorInitialisation(vendorId: String) = noCheckResult

    override fun checkNonKidsContent(sourceVendorId: String?) = noCheckResult

    override fun getVendorInitialisationNames(): String? {
        val sanGateVendorIds = ArrayList<String>()

        // A missing check or null sanGateFlags hits the elvis and returns null; an empty flag list
        // falls through and yields an empty string.
        getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags?.forEach {
            sanGateVendorIds.add(it.sanGateId)
        } ?: return null

        // With the default separator, ids "a" and "b" give "a, b".
        return sanGateVendorIds.joinToString()
    }
}
