/*
 * Returns true when the stored US privacy string has 'Y' at index 1 and 'N' at indexes 2 and 3;
 * otherwise false.
 */
package compliance.ccpa

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore

private const val CCPA_KEY = "IABUSPrivacy_String"
private const val CCPA_YES = 'Y'
private const val CCPA_NO = 'N'

internal class CcpaEvaluator(private val preferencesData: SpecificSharedPreferenceStore) :
	Evaluator {

	override fun evaluate(info: EvaluatorInfo?): Boolean {
		preferencesData.getPreferencesFor(CCPA_KEY).getString(CCPA_KEY, null)?.let {

			// getOrNull makes short strings fail instead of throwing: "1YNN" passes, while "1Y"
			// gives false.
			if (it.getOrNull(1) == CCPA_YES && it.getOrNull(2) == CCPA_NO && it.getOrNull(3) == CCPA_NO) {
				return true
			}

		}
		return false
	}
}
