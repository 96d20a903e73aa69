/*
 * Answers ads and analytics compliance questions per vendor by handing each one to the inherited
 * createResultForCheck. Checks that take a subject pass the CCPA privacy evaluator's result as
 * subjectToCheckAgainst. Only "Firebase" and "AppsFlyer" get a computed answer for analytics and
 * vendor initialisation; any other id gets a disallowed result directly. AppsFlyer initialisation
 * is settled in a fixed order: age evaluator first, then remote protected mode, then the default.
 * The CCPA evaluator is requested from the provider on every call, so no result is held between
 * checks.
 */
package compliance.vendor.checks

import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks.INTEREST_BASED_ADS
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks.NON_KIDS_CONTENT
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks.RATE_APP
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks.THIRD_PARTY_ANALYTICS
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks.VENDOR_INITIALISATION
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.checker.ComplianceEvaluator
import compliance.evaluator.EvaluatorProvider
import compliance.model.ComplianceResult
import compliance2.PersistenceDataController
import org.slf4j.MarkerFactory

class AdsComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    evaluatorFactory: EvaluatorProvider
) : ComplianceEvaluator(
    systemDataProvider,
    persistenceDataController,
    sharedPreferencesData,
    evaluatorFactory
) {

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceResult {
        // Any other id, including null, short-circuits to a disallowed result without looking at
        // the stored check.
        return if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            createResultForCheck(
                complianceCheckId = THIRD_PARTY_ANALYTICS,
                includeCachedStatus = true,
                subjectToCheckAgainst = isCcpaApplicable(),
            )
        } else {
            ComplianceResult(false)
        }
    }

    /**
     * The vendorId is ignored, so every vendor gets the same answer for interest-based ads.
     */
    override fun checkInterestBasedAds(vendorId: String?): ComplianceResult {
        return createResultForCheck(
            complianceCheckId = INTEREST_BASED_ADS,
            includeCachedStatus = true,
            subjectToCheckAgainst = isCcpaApplicable(),
        )
    }

    override fun checkRateApp(vendorId: String?): ComplianceResult {
        return createResultForCheck(RATE_APP)
    }

    override fun checkVendorInitialisation(vendorId: String): ComplianceResult {
        return when (vendorId) {
            "AppsFlyer" -> {
                val complianceCheckId = VENDOR_INITIALISATION

                when {
                    // The age evaluator runs before the protected-mode test. If it has not passed,
                    // the check's own result is returned even when protected mode is also active.
                    !isEvaluatorPassed(complianceCheckId, Evaluators.AGE) -> {
                        createResultForCheck(complianceCheckId = complianceCheckId)
                    }

                    isProtectedModeActive(complianceCheckId) -> {
                        // Logger and marker are fetched, no message is written here
                        FelisLog.getLogger()
                        MarkerFactory.getMarker("Compliance")
                        // The reason lets callers tell a protected-mode denial apart from other
                        // denials.
                        ComplianceResult(
                            allowed = false,
                            resultReason = ComplianceResult.ResultReason.REMOTE_PROTECTED_MODE_ACTIVE
                        )
                    }

                    else -> ComplianceResult(allowed = isDefaultAllowed())
                }
            }

            "Firebase" -> {
                // Unlike the AppsFlyer branch, this one includes the cached status and the CCPA
                // subject.
                createResultForCheck(
                    complianceCheckId = VENDOR_INITIALISATION,
                    includeCachedStatus = true,
                    subjectToCheckAgainst = isCcpaApplicable(),
                )
            }

            else -> ComplianceResult(false)
        }
    }

    override fun checkNonKidsContent(vendorId: String?): ComplianceResult {
        return createResultForCheck(NON_KIDS_CONTENT)
    }

    override fun getVendorInitialisationNames(): String? {
        // Returns null when initialisation is allowed. Otherwise it returns the sanGateId values
        // of the VENDOR_INITIALISATION check's flags, joined with the default ", " separator: two
        // flags "a" and "b" give "a, b". A missing check or missing flags leave the list empty,
        // which gives an empty string rather than null.
        val complianceResult = createResultForCheck(
            complianceCheckId = VENDOR_INITIALISATION,
            includeCachedStatus = true,
            subjectToCheckAgainst = isCcpaApplicable()
        )

        if (complianceResult.allowed) {
            return null
        }

        val thirdPartyVendorsNames = mutableListOf<String>()
        getComplianceCheck(VENDOR_INITIALISATION)?.sanGateFlags?.forEach {
            thirdPartyVendorsNames.add(it.sanGateId)
        }

        return thirdPartyVendorsNames.joinToString()
    }

    /**
     * The evaluator is called with a null argument, so its answer depends only on the data in
     * sharedPreferencesData.
     */
    fun isCcpaApplicable(): Boolean {
        return evaluatorFactory.provideEvaluator(
            Evaluators.CCPA_PRIVACY,
            sharedPreferencesData
        ).evaluate(null)
    }
}
