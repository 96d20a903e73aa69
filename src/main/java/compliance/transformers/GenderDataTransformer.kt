/*
 * Migrates the gender stored by the age gate into the compliance store as a one-letter code, and
 * records a gender subject preference.
 */
package compliance.transformers

import android.content.Context
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class GenderDataTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val context: Context
) : BaseDataTransformer(COLLECTOR) {

    companion object {
        private const val COLLECTOR = "gender"
    }

    private enum class Gender(val code: Int, val value: String?) {
        GENDER_GATE_UNDEFINED(0, null),
        GENDER_GATE_MALE(1, "m"),
        GENDER_GATE_FEMALE(2, "f");

        companion object {
            /**
             * Returns null for any code other than 0, 1 or 2.
             */
            fun fromValue(code: Int) = values().firstOrNull { it.code == code }
        }
    }

    /**
     * An undefined gender, including any unknown stored code, makes this transformer skip.
     */
    override fun isApplicable(): Boolean = !sharedPreferences.isObsoleteDataTransformed() && getGender() != Gender.GENDER_GATE_UNDEFINED

    override fun prepare() {
        // Undefined has a null value, so only "m" or "f" is ever written; for example, stored code
        // 2 gives "f".
        getGender().value?.run {
            sharedPreferences.putValue("O7Compliance_Gender", this)
        }
    }

    private fun getGender(): Gender {
        val sharedPref = context.getSharedPreferences("com.ixtenix.agegate", Context.MODE_PRIVATE)
        // A missing key reads as 0, the undefined code.
        val gender: Int = sharedPref.getInt("ageGateGender", Gender.GENDER_GATE_UNDEFINED.code)
        FelisErrorReporting.reportBreadcrumb("[GenderDataTransformer] getGender - $gender")
        return Gender.fromValue(gender) ?: Gender.GENDER_GATE_UNDEFINED
    }
}
