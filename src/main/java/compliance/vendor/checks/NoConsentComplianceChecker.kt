/*
 * Behaves like OptOutComplianceChecker except for the fallback result, which follows the stored
 * privacy-consent state.
 */
package compliance.vendor.checks

import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance2.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.ComplianceResult

internal class NoConsentComplianceChecker internal constructor(
    systemDataProvider: SystemDataProvider,
    dataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    evaluatorFactory: EvaluatorProvider
) : OptOutComplianceChecker(systemDataProvider, dataController, sharedPreferencesData, evaluatorFactory) {

    /**
     * Allowed exactly when isPrivacyConsentPassed returns true, and no reason is attached.
     */
    override fun getDefaultResult(): ComplianceResult = ComplianceResult(sharedPreferencesData.isPrivacyConsentPassed())
}
