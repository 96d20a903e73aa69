/*
 * Migrates the legacy tracking-enabled flag into an inverted opt-out boolean, and records an
 * optout subject preference without extra data.
 */
package compliance.transformers

import android.content.Context
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class OptOutDataTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val context: Context
) : BaseDataTransformer(COLLECTOR) {

    companion object {
        private const val COLLECTOR = "optout"
    }

    /**
     * Same condition as CcpaDataTransformer uses, so both transformers run for the same legacy
     * flag.
     */
    override fun isApplicable(): Boolean {
        return !sharedPreferences.isObsoleteDataTransformed()
                && context.getSharedPreferences("AdTracking", Context.MODE_PRIVATE).contains("enabled")
    }

    override fun prepare() {
        val sharedPref = context.getSharedPreferences("AdTracking", Context.MODE_PRIVATE)
        if (sharedPref.contains("enabled")) {
            val isTrackingEnabled = sharedPref.getBoolean("enabled", false)
            FelisErrorReporting.reportBreadcrumb("[OptOutDataTransformer] toSharedPreferences - isTrackingEnabled - $isTrackingEnabled")
            // Stored inverted: enabled true writes false, and enabled false writes true.
            sharedPreferences.putValue("O7Compliance_OptOut", !isTrackingEnabled)
        }
    }
}
