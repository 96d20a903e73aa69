/*
 * Answers the same per-vendor questions as the CCPA variant, but the subject passed for analytics,
 * interest-based ads and Firebase initialisation is whether the user has opted in. That comes from
 * one stored boolean flag. Only "Firebase" and "AppsFlyer" get a computed answer for analytics and
 * initialisation; any other id is denied at once. AppsFlyer initialisation tests the age
 * evaluator, then remote protected mode, then falls back to the default. The class is open, so
 * subclasses can replace any of these answers.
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

open class OptOutComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    factory: EvaluatorProvider
) : ComplianceEvaluator(
    systemDataProvider,
    persistenceDataController,
    sharedPreferencesData,
    factory
) {

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceResult {
        // Other ids, including null, are denied without reading the stored check or the opt-out
        // flag.
        return if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            createResultForCheck(
                complianceCheckId = THIRD_PARTY_ANALYTICS,
                includeCachedStatus = true,
                subjectToCheckAgainst = isOptedIn()
            )
        } else {
            ComplianceResult(allowed = false)
        }
    }

    /**
     * The vendorId is not used, so the answer is the same for every vendor.
     */
    override fun checkInterestBasedAds(vendorId: String?): ComplianceResult {
        return createResultForCheck(
            complianceCheckId = INTEREST_BASED_ADS,
            includeCachedStatus = true,
            subjectToCheckAgainst = isOptedIn()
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
                    // Because this test comes first, an unpassed age evaluator wins over an active
                    // protected mode and returns the stored check's result.
                    !isEvaluatorPassed(complianceCheckId, Evaluators.AGE) -> {
                        createResultForCheck(complianceCheckId = complianceCheckId)
                    }

                    isProtectedModeActive(complianceCheckId) -> {
                        // Logger and marker are fetched, no message is written here
                        FelisLog.getLogger()
                        MarkerFactory.getMarker("Compliance")
                        // The explicit reason marks this as a protected-mode denial instead of an
                        // ordinary disallowed result.
                        ComplianceResult(
                            allowed = false,
                            resultReason = ComplianceResult.ResultReason.REMOTE_PROTECTED_MODE_ACTIVE
                        )
                    }

                    else -> ComplianceResult(allowed = isDefaultAllowed())
                }
            }

            "Firebase" -> {
                // This branch includes the cached status and uses the opt-in state as its subject;
                // AppsFlyer uses neither.
                createResultForCheck(
                    complianceCheckId = VENDOR_INITIALISATION,
                    includeCachedStatus = true,
                    subjectToCheckAgainst = isOptedIn()
                )
            }

            else -> ComplianceResult(allowed = false)
        }
    }

    override fun checkNonKidsContent(vendorId: String?): ComplianceResult {
        return createResultForCheck(NON_KIDS_CONTENT)
    }

    override fun getVendorInitialisationNames(): String? {
        // Returns null when allowed. Otherwise it lists each sanGateId of the
        // VENDOR_INITIALISATION check's flags, separated by ", ". A missing check or missing flag
        // list gives an empty string, not null.
        val complianceResult = createResultForCheck(
            complianceCheckId = VENDOR_INITIALISATION,
            includeCachedStatus = true,
            subjectToCheckAgainst = isOptedIn()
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
     * The flag is read from the preferences named "O7Compliance_OptOut", under a key of the same
     * name. A missing value defaults to false, so a user with nothing saved counts as opted in,
     * and this returns true.
     */
    fun isOptedIn(): Boolean {
        // If the value is false, then the user is opted in.
        // If saved value is true, then the user is opted out.
        return !sharedPreferencesData.getPreferencesFor("O7Compliance_OptOut")
            .getBoolean("O7Compliance_OptOut", false)
    }
}
