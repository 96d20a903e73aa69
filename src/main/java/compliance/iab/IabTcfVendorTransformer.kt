/*
 * Appends the stored vendor consent strings to the TCF subject preference during the obsolete-data
 * pass. It reads them with the same per-key shared preference lookup as IabTcfTransformer and
 * leaves the non-IAB vendor list untouched.
 */
package compliance.iab

import com.ixtenix.compliance.api.data.SubjectDataRepository
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.transformers.DataTransformer
import permissions.external.ContextHolder

/**
 * Adds the IAB TCF vendor consents an older version stored to the "consent_tcf20" subject
 * preference that [IabTcfTransformer] recorded.
 */
internal class IabTcfVendorTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val contextHolder: ContextHolder,
    private val preferences: SubjectDataRepository,
) : DataTransformer {

    override fun isApplicable(): Boolean =
        !sharedPreferences.isObsoleteDataTransformed() && readString(VENDOR_CONSENTS) != null

    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        // The TCF entry must already be in the map, either stored earlier or added by
        // IabTcfTransformer before this one in the same pass. Otherwise the method returns without
        // change.
        val tcfPreference = subjectPreferences[IabTcfTransformer.TCF_COLLECTOR] ?: return
        // Existing result keys are kept, and for a key in both maps the newly read string wins.
        // The legitimate interests value may be null.
        tcfPreference.result = tcfPreference.result.orEmpty() + mapOf(
            VENDOR_CONSENTS to readString(VENDOR_CONSENTS),
            VENDOR_LEGITIMATE_INTERESTS to readString(VENDOR_LEGITIMATE_INTERESTS),
        )
    }

    private fun readString(key: String): String? = sharedPreferences.getPreferencesFor(key).getString(key, null)

    private companion object {
        const val VENDOR_CONSENTS = "IABTCF_VendorConsents"
        const val VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests"
    }
}
