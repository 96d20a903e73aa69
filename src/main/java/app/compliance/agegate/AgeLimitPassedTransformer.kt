/*
 * Records, once, whether the subject passed the age limit in the compliance store. A non-null
 * value from SubjectDataRepository.isGiven takes priority; otherwise a passed or failed code from
 * the old age-gate preferences decides. transform then sets a done flag, which makes isApplicable
 * false from then on.
 */
package app.compliance.agegate

import com.ixtenix.compliance.api.data.SubjectDataRepository
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.transformers.DataTransformer

class AgeLimitPassedTransformer internal constructor(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val obsoleteAgeDataHelper: ObsoleteAgeDataHelper,
    private val preferences: SubjectDataRepository
) : DataTransformer {
    /**
     * The done flag is read from the preferences the store returns for that same key, and its
     * false default means a missing flag counts as not yet transformed.
     */
    override fun isApplicable(): Boolean =
        !sharedPreferences.getPreferencesFor("O7Compliance_IsAgeLimitPassedDataTransformed").getBoolean(
            "O7Compliance_IsAgeLimitPassedDataTransformed",
            false
        ) && (preferences.isGiven() != null || obsoleteAgeDataHelper.getAgeGateResponse()
            .let {
                val ageGateApproved =
                    it == ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_PASSED.code ||
                        it == ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_FAILED.code
                return@let ageGateApproved
            })

    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        // A non-null value is stored as is, so in that case the old age-gate response is never
        // read.
        val ctc = preferences.isGiven()
        if (ctc != null) {
            sharedPreferences.putValue("O7Compliance_AgeLimitPassed", ctc)
        } else {
            val ageGateResponse = obsoleteAgeDataHelper.getAgeGateResponse()
            // Codes other than passed or failed write no limit value.
            when (ageGateResponse) {
                ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_PASSED.code -> {
                    sharedPreferences.putValue("O7Compliance_AgeLimitPassed", true)
                }

                ObsoleteAgeDataHelper.AgeGateResponse.AGE_GATE_FAILED.code -> {
                    sharedPreferences.putValue("O7Compliance_AgeLimitPassed", false)
                }
            }
        }
        // The flag is set even when nothing was written above.
        sharedPreferences.putValue("O7Compliance_IsAgeLimitPassedDataTransformed", true)
    }
}
