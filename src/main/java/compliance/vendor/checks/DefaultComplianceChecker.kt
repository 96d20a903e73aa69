/*
 * Answers vendor compliance questions for AppsFlyer, Firebase and "jwsdk" using the helpers
 * inherited from AbstractVendorChecker. Each check picks a branch by vendor or entity name, and
 * most branches call createResultForCheck with a subject flag built from the base isVendorAllowed.
 * Names without a branch are refused outright. Dependency lists come from the stored
 * ComplianceChecks configuration through getComplianceCheck. As a result, the interest-ads and
 * analytics answers also depend on the results for the dependencies listed there.
 */
package compliance.vendor.checks

import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance2.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.ComplianceResult

internal class DefaultComplianceChecker internal constructor(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    factory: EvaluatorProvider
) : AbstractVendorChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * entityName is ignored, so every caller gets the same answer from the NON_KIDS_CONTENT check.
     */
    override fun checkNonKidsContent(entityName: String?): ComplianceResult {
        return createResultForCheck(
            ComplianceChecks.NON_KIDS_CONTENT
        )
    }

    override fun checkVendorInitialisation(vendorId: String): ComplianceResult {
        // Only the exact strings "AppsFlyer" and "Firebase" have rules, and any other vendorId is
        // refused.
        return when (vendorId) {
            "AppsFlyer" -> {
                // Branch order matters: the age evaluator is tried first, protected mode is
                // consulted only when the age evaluator fails, and the default-allowed flag is the
                // last fallback.
                when {
                    isEvaluatorPassed(
                        ComplianceChecks.VENDOR_INITIALISATION,
                        Evaluators.AGE
                    ) -> {
                        createResultForCheck(
                            ComplianceChecks.VENDOR_INITIALISATION
                        )
                    }
                    isProtectedModeActive(ComplianceChecks.VENDOR_INITIALISATION) -> {
                        // This is the only refusal in this file that carries a reason.
                        ComplianceResult(allowed = false, ComplianceResult.ResultReason.REMOTE_PROTECTED_MODE_ACTIVE)
                    }
                    else -> ComplianceResult(allowed = isDefaultAllowed())
                }
            }
            "Firebase" -> {
                // Firebase skips the age and protected-mode branches, and its subject flag is the
                // base isVendorAllowed result for "Firebase".
                createResultForCheck(
                    ComplianceChecks.VENDOR_INITIALISATION,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(vendorId)
                )
            }
            else -> ComplianceResult(allowed = false)
        }
    }

    override fun checkInterestBasedAds(entityName: String?): ComplianceResult {
        return when (entityName) {
            "jwsdk" -> {
                // "jwsdk" is judged only through its dependency list in the INTEREST_BASED_ADS
                // check, never by its own vendor flag.
                val complianceCheck = getComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)
                val dependencies = complianceCheck?.vendorThirdPartyVendors
                val dependency = dependencies?.get(entityName)
                if (dependency != null) {
                    // Each dependency name goes back through this method and reaches the else
                    // branch unless it is "jwsdk" itself. An empty list counts as allowed because
                    // all() is true on no elements.
                    val isAllowed = dependency.all { checkInterestBasedAds(it).allowed }
                    ComplianceResult(isAllowed)
                } else {
                    // A missing check, dependency map or "jwsdk" entry is treated as a refusal.
                    ComplianceResult(false)
                }
            }
            else -> {
                createResultForCheck(
                    ComplianceChecks.INTEREST_BASED_ADS,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(entityName)
                )
            }
        }
    }

    override fun checkThirdPartyAnalytics(entityName: String?): ComplianceResult {
        return when (entityName) {
            "Firebase",
            "AppsFlyer" -> {
                // For these two names, the subject flag reflects only their listed analytics
                // dependencies; the vendor's own flag is not part of it.
                createResultForCheck(
                    ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    true,
                    subjectToCheckAgainst = isAnalyticsDependenciesAllowed(entityName)
                )
            }
            else -> ComplianceResult(false)
        }
    }

    /**
     * entityName is ignored, and includeCachedStatus is passed as false, whereas the other checks
     * here leave it at its default.
     */
    override fun checkRateApp(entityName: String?) = createResultForCheck(
        ComplianceChecks.RATE_APP,
        includeCachedStatus = false
    )

    override fun getVendorInitialisationNames(): String? {
        // Returns null when the check or its sanGateFlags is absent.
        val checksVendors = getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags ?: return null
        return checksVendors
            .filter { thirdPartyVendor ->
                val vendorData = thirdPartyVendor.id
                val result = createResultForCheck(
                    ComplianceChecks.VENDOR_INITIALISATION,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(vendorData)
                )
                // Keeps only gate flags whose vendor fails. For example, two failing flags with
                // sanGateIds "a" and "b" give "a, b", because joinToString separates with ", " by
                // default.
                !result.allowed
            }
            .map { it.sanGateId }
            .joinToString()
    }

    // Analytics vendors are only allowed when all of their dependencies are allowed
    private fun isAnalyticsDependenciesAllowed(entityName: String?): Boolean {
        if (entityName == "Firebase" || entityName == "AppsFlyer") {
            val dependencies =
                getComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)?.vendorThirdPartyVendors?.get(entityName)
            // firstOrNull stops at the first failing dependency. A missing list yields null here
            // and therefore counts as allowed.
            val disallowedDependency = dependencies?.firstOrNull { dependency ->
                !createResultForCheck(
                    ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(dependency)
                ).allowed
            }
            return disallowedDependency == null
        }
        // Names other than the two analytics vendors have no dependencies to check and pass.
        return true
    }
}
