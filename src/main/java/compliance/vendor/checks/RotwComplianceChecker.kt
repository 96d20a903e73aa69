/*
 * Extends OptOutComplianceChecker and changes only the rate-app check; every other check is
 * inherited.
 */
package compliance.vendor.checks

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance2.PersistenceDataController

internal class RotwComplianceChecker(
    systemDataProvider: SystemDataProvider,
    dataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    evaluatorFactory: EvaluatorProvider
) : OptOutComplianceChecker(systemDataProvider, dataController, sharedPreferencesData, evaluatorFactory) {

    /**
     * sourceVendorId is not passed on, so the result depends only on the stored RATE_APP check,
     * with false as its default.
     */
    override fun checkRateApp(sourceVendorId: String?) =
        createResultForCheck(ComplianceChecks.RATE_APP, defaultValue = false)
}
