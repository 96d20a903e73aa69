/*
 * Decides whether the user passes the configured age limit, using the stored birth year or,
 * failing that, the stored pass flag.
 */
package app.compliance.age

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import java.util.Calendar

class AgeLimitEvaluator(private val sharedPreferencesData: SpecificSharedPreferenceStore) :
    Evaluator {

    override fun evaluate(evaluatorInfo: EvaluatorInfo?): Boolean {
        val parameter: String? = evaluatorInfo?.parameters?.get("AGE_LIMIT")
        // A non-numeric AGE_LIMIT makes toInt throw a NumberFormatException.
        val ageLimit: Int? = parameter?.toInt()

        val birthYear: Int? = sharedPreferencesData.getBirthYear()

        if (ageLimit != null && birthYear != null && birthYear > 0) {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The comparison is strictly greater, so an age of 18 passes a limit of 17 but not a
            // limit of 18.
            return (currentYear - birthYear) > ageLimit
        }

        // When there is no limit or no positive birth year, the saved result is used, and it
        // defaults to false.
        return sharedPreferencesData.getAgeLimitPassed() ?: false
    }

}
