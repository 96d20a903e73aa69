/*
 * Copies a previously stored US privacy string to the IABUSPrivacy_String key once, then sets a
 * marker so isApplicable turns false.
 */
package compliance.transformers

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore

class UsPrivacyStringTransformer(private val sharedPrefs: SpecificSharedPreferenceStore) : DataTransformer {
    /**
     * Needs both an unset marker and a non-null legacy string.
     */
    override fun isApplicable(): Boolean =
        !sharedPrefs.getBoolean("O7Compliance_IsOldUsPrivacyStringTransformed")
            && sharedPrefs.getPreferencesFor("USPrivacyString").getString("USPrivacyString", null) != null

    /**
     * Leaves subjectPreferences and the vendor list untouched; only the preference store changes.
     */
    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        sharedPrefs.putValue(
            "IABUSPrivacy_String",
            sharedPrefs.getPreferencesFor("USPrivacyString").getString("USPrivacyString", null)
        )
        sharedPrefs.putValue("O7Compliance_IsOldUsPrivacyStringTransformed", true)
    }
}
