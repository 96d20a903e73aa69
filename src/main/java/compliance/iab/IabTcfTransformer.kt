/*
 * Reports the stored IAB TCF strings as extra data under the TCF collector name. It applies only
 * until the obsolete-data flag is set, and only when a TC string exists.
 */
package compliance.iab

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.transformers.BaseDataTransformer
import permissions.external.ContextHolder

/**
 * Records the IAB TCF consent that an older version left in the shared preferences as the
 * "consent_tcf20" subject preference.
 */
internal class IabTcfTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val contextHolder: ContextHolder,
) : BaseDataTransformer(TCF_COLLECTOR) {

    override fun isApplicable(): Boolean =
        !sharedPreferences.isObsoleteDataTransformed() && readString(TC_STRING) != null

    /**
     * The purpose consents may be null while the TC string is present; both go in as read.
     */
    override fun getExtraData(): Map<String, Any?> = mapOf(
        TC_STRING to readString(TC_STRING),
        PURPOSE_CONSENTS to readString(PURPOSE_CONSENTS),
    )

    private fun readString(key: String): String? = sharedPreferences.getPreferencesFor(key).getString(key, null)

    internal companion object {
        // Also the key IabTcfVendorTransformer looks up, so the two must stay equal.
        const val TCF_COLLECTOR = "consent_tcf20"
        private const val TC_STRING = "IABTCF_TCString"
        private const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}
