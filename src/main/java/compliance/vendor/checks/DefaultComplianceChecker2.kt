package compliance.vendor.checks

import android.content.Context
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance.model.ComplianceData
import compliance.model.ComplianceResult
import compliance2.PersistenceDataController
import felis.util.ChinaStoreDetector
import compliance.base.ComplianceEvaluator

/**
 * Sub-class base class ComplianceEvaluator to override it's checks.
 */
internal class DefaultComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    factory: EvaluatorProvider,
    private val context: Context
) : ComplianceEvaluator(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * Every vendor id gets the same fixed map, and the argument is never read. The values are the
     * strings "true" and "false", not booleans.
     */
    public override fun getVendorData(vendorId: String): ComplianceData = ComplianceData(
        mapOf(
            "isIabVendor" to "false",
            "isSystemOptOut" to "true",
            "isAdvertisingAgeLimitPassed" to "false"
        )
    )

    /**
     * One shared denial, with reason APP_PROTECTED_MODE_ACTIVE, is returned by every check below
     * that doesn't return its own result.
     */
    private val noCheckResult = ComplianceResult(
        false,
        ComplianceResult.ResultReason.APP_PROTECTED_MODE_ACTIVE
    )

    override fun checkAdvertisingConsent(sourceVendorId: String?): ComplianceResult = noCheckResult

    override fun checkGlobalConsent(sourceVendorId: String?): ComplianceResult = noCheckResult

    override fun checkThirdPartyAnalytics(): ComplianceResult = noCheckResult

    /**
     * Only the exact, case-sensitive name "Gamecenter" passes. A null or any other name gets the
     * shared denial.
     */
    override fun checkGameCenter(vendorInitialisationName: String?) =
        if (vendorInitialisationName == "Gamecenter") ComplianceResult(true)
        else noCheckResult

    override fun checkInterestBasedAds(sourceVendorId: String?) = noCheckResult

    /**
     * Outside the China store this always passes. Inside it, it passes only once the stored
     * game-center-ready flag is set.
     */
    override fun checkChinaStore(): ComplianceResult = if (ChinaStoreDetector.isChinaStore(context)) {
        if (sharedPreferencesData.isGameCenterReady()) {
            ComplianceResult(true)
        } else {
            noCheckResult
        }
    } else {
        ComplianceResult(true)
    }

    override fun checkPrivacyPolicy() = noCheckResult

    override fun checkRateApp(sourceVendorId: String?) = noCheckResult

    override fun checkSourceVendor(sourceVendorId: String) = noCheckResult

    override fun checkVendorInitialisation(vendorId: String) = noCheckResult

    override fun checkAdultContent(sourceVendorId: String?) = noCheckResult

    override fun checkNonKidsContent(sourceVendorId: String?) = noCheckResult

    override fun getVendorInitialisationNames(): String? {
        val sanGateVendorIds = ArrayList<String>()

        // A missing check or a null vendor list returns null here. An empty list falls through and
        // joins to "". For sanGate ids a and b the result is "a, b".
        getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.vendorThirdPartyVendors?.forEach {
            sanGateVendorIds.add(it.sanGateId)
        } ?: return null

        return sanGateVendorIds.joinToString()
    }
}
