/*
 * Converts the legacy tracking-enabled flag into a US privacy string. The string is written both
 * to the shared preference store and into the subject preference's extra data.
 */
package compliance.transformers

import android.content.Context
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class CcpaDataTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val context: Context
) : BaseDataTransformer(COLLECTOR) {

    companion object {
        private const val COLLECTOR = "consent_ccpa"
        private const val OPT_IN = "1YNN"
        private const val OPT_OUT = "1YYN"
    }

    /**
     * Applies only while the store reports obsolete data as untransformed and the legacy flag key
     * exists. This makes getUsPrivacyString non-null during transform.
     */
    override fun isApplicable(): Boolean {
        return !sharedPreferences.isObsoleteDataTransformed()
                && context.getSharedPreferences("AdTracking", Context.MODE_PRIVATE).contains("enabled")
    }

    override fun getExtraData(): Map<String, Any?> {
        return mapOf(
            "IABUSPrivacy_String" to getUsPrivacyString()
        )
    }

    override fun prepare() {
        getUsPrivacyString()?.run {
            sharedPreferences.putValue("IABUSPrivacy_String", this)
        }
    }

    /**
     * Maps enabled true to OPT_IN and enabled false to OPT_OUT. A missing key yields null, and
     * prepare then writes nothing.
     */
    private fun getUsPrivacyString(): String? {
        val sharedPref = context.getSharedPreferences("AdTracking", Context.MODE_PRIVATE)
        return if (sharedPref.contains("enabled")) {
            val isTrackingEnabled = sharedPref.getBoolean("enabled", false)
            FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] toSharedPreferences - isTrackingEnabled - $isTrackingEnabled")
            if (isTrackingEnabled) OPT_IN else OPT_OUT
        } else {
            null
        }
    }
}
