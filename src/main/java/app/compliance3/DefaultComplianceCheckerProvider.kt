/*
 * Picks a ComplianceChecker implementation for the active regulation and builds it from the same
 * four shared dependencies. getChecker first reads the compliance mode from the shared-preferences
 * store. PROTECTED mode forces Regulations.DEFAULT; otherwise the regulation comes from the
 * persisted module config. Each call constructs a fresh checker, so a changed mode or config takes
 * effect on the next call. A caller that keeps an earlier checker goes on using the regulation it
 * was built for.
 */
package app.compliance3

import android.content.Context
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.evaluator.EvaluatorProvider
import compliance.vendor.checks.AdsComplianceChecker
import compliance.vendor.checks.DefaultComplianceChecker
import compliance.vendor.checks.DefaultComplianceChecker2
import compliance.vendor.checks.IabComplianceChecker
import compliance.vendor.checks.NoConsentComplianceChecker
import compliance.vendor.checks.OptOutComplianceChecker
import compliance.vendor.checks.RotwComplianceChecker
import compliance.SystemDataProvider
import compliance2.PersistenceDataController

class DefaultComplianceCheckerProvider(
    private val systemDataProvider: SystemDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val evaluatorFactory: EvaluatorProvider,
    private val context: Context
) : ComplianceCheckerProvider {

    override fun getChecker(): ComplianceChecker {

        //check for PROTECTED mode, which always uses the default regulations
        val regulations = if (sharedPreferencesDataProvider.getComplianceMode() == ComplianceMode.PROTECTED) {
            Regulations.DEFAULT
        } else {
            // A null activeRegulation falls back to DEFAULT, the same result as PROTECTED mode.
            persistenceDataController.complianceModuleConfig.activeRegulation ?: Regulations.DEFAULT
        }
        // There is no else branch, so this when must cover every Regulations value, and adding a
        // value fails to compile until a checker is chosen for it.
        return when (regulations) {
            Regulations.PIPL -> NoConsentComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            Regulations.GDPR -> IabComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            Regulations.LGPD -> DefaultComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            Regulations.COPPA -> OptOutComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            Regulations.CCPA -> AdsComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            Regulations.ROTW -> RotwComplianceChecker(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory
            )
            // Only the DEFAULT checker is given the Android Context; every other branch is built
            // without it.
            Regulations.DEFAULT -> DefaultComplianceChecker2(
                systemDataProvider,
                persistenceDataController,
                sharedPreferencesDataProvider,
                evaluatorFactory,
                context
            )
        }
    }

}
