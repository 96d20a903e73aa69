/*
 * Moves an age-gate result from the separate age-gate preferences file into the compliance store.
 * isApplicable needs a passed or failed code while the obsolete data is not yet marked
 * transformed. getExtraData turns that code into a map holding "true" or "false". prepare copies
 * the stored birth year into the compliance preferences. All three read the response through
 * ObsoleteAgeDataHelper.
 */
package app.compliance.agegate

import android.content.Context
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import compliance.transformers.BaseDataTransformer

internal class AgeGateInfoTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val obsoleteAgeDataHelper: ObsoleteAgeDataHelper
) : BaseDataTransformer("age_gate") {
    companion object {
        private const val PASSED = "passed"
    }

    override fun isApplicable(): Boolean =
        !sharedPreferences.isObsoleteDataTransformed() && obsoleteAgeDataHelper.getAgeGateResponse()
            .let {
                // Only codes 1 (passed) and 2 (failed) count here; the never used, cancelled,
                // forced and pending codes leave the transformer inapplicable.
                val ageGateApproved =
                    it == ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_PASSED.code ||
                        it == ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_FAILED.code
                return@let ageGateApproved
            }

    override fun getExtraData(): Map<String, Any?>? {
        val ageGateResponse = obsoleteAgeDataHelper.getAgeGateResponse()

        FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] age gate response - $ageGateResponse")

        // An unknown code matches no entry and so falls through to the null branch.
        val ageGateApproved: ObsoleteAgeDataHelper.AgeGateResponse? =
            ObsoleteAgeDataHelper.AgeGateResponse.entries.find {
                ageGateResponse == it.code
            }

        return when (ageGateApproved) {
            ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_PASSED,
            ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_FAILED -> {
                mapOf(
                    PASSED to ageGateApproved.value
                )
            }

            else -> null
        }
    }

    override fun prepare() {
        val context = obsoleteAgeDataHelper.context
        val ageGatePreferences =
            context.getSharedPreferences(
                "com.ixtenix.agegate",
                Context.MODE_PRIVATE
            )

        // A stored birth year of 0 is saved as -1, a positive one as it is
        val birthYear = ageGatePreferences.getInt(ObsoleteAgeDataHelper.AGE_GATE_YEAR_OF_BIRTH_KEY, -1)
        FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] toSharedPreferences - birthYear - $birthYear")
        // The -1 default for a missing key matches neither branch, so nothing is written; any
        // other negative stored value is skipped too.
        if (birthYear == 0) {
            sharedPreferences.putValue("O7Compliance_BirthYear", -1)
        } else if (birthYear > 0) {
            sharedPreferences.putValue("O7Compliance_BirthYear", birthYear)
        }
    }
}
