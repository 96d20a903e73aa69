/*
 * Maps an Evaluators value to a concrete Evaluator. The age and CCPA evaluators read the
 * shared-preference store, while the TCF vendor-consent one is built from the context's mask
 * string and bit index.
 */
package compliance.evaluator

import app.compliance.age.AgeLimitEvaluator
import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.ccpa.CcpaEvaluator
import compliance.evaluator2.MaskEvaluator

class EvaluatorProvider {

    fun provideEvaluator(
        desiredEvaluator: Evaluators,
        sharedPreferencesData: SpecificSharedPreferenceStore,
        context: EvaluatorContext = EvaluatorContext()
    ): Evaluator {
        // There is no else branch, so the when must cover every enum value, and a new Evaluators
        // constant fails to compile until it is mapped here.
        return when (desiredEvaluator) {
            Evaluators.AGE -> AgeLimitEvaluator(sharedPreferencesData)
            // Both context fields are required; a missing one throws EvaluatorException, so the
            // default empty context always fails for this case.
            Evaluators.TCF_VENDOR_CONSENT -> {
                val maskBitString = context.tcfConsentMaskBitString ?: throw EvaluatorException("Missing tcfConsentMaskBitString")
                val bitIndex = context.tcfConsentBitIndex ?: throw EvaluatorException("Missing tcfConsentBitIndex")
                MaskEvaluator(maskBitString, bitIndex)
            }
            Evaluators.CCPA_PRIVACY -> CcpaEvaluator(sharedPreferencesData)
        }
    }
}
