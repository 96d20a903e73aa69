package compliance.vendor.checks

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.checker.ComplianceEvaluator
import compliance.evaluator.EvaluatorProvider
import compliance2.PersistenceDataController

/**
 * Abstract base class for vendor-specific compliance checking.
 * Provides vendor-specific logic to evaluate compliance for a particular vendor.
 *
 * @param systemDataProvider Provides access to system data.
 * @param persistenceDataController Provides access to persisted consent and compliance data.
 * @param sharedPreferencesData Provides access to shared preferences storage.
 * @param factory Factory to provide specific compliance evaluators.
 */
abstract class AbstractVendorChecker(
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
    /**
     * Checks if a specific vendor is allowed based on stored consent data.
     * A `null` id is allowed; a vendor without stored data is allowed only if it is a built-in one.
     *
     * @param vendorId ID of the vendor.
     * @return `true` if the vendor is allowed, `false` otherwise.
     */
    fun isVendorAllowed(vendorId: String?): Boolean {
        // A null id skips the lookup entirely and yields true; only a non-null id is checked
        // against stored vendors.
        return vendorId?.let { id ->
            persistenceDataController.getNonIabVendors()
                .find { it.id == id }?.let {
                    // The non-local return exits isVendorAllowed with the stored consent, so a
                    // stored entry always wins over the built-in list below.
                    return it.consent
                } ?: when (id) {
                "Gamecenter", "DreamingOf13plus", "Firebase", "AppsFlyer", "Subscription", "Outfit7", "YouTube" -> true
                else -> false
            }
        } ?: true
    }
}
