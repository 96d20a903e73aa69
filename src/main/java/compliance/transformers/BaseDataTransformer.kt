/*
 * Shared template for transformers that move old stored preference values into the compliance
 * data. transform runs prepare, writes one SubjectPreference stamped with the current time under
 * the collector id, then calls applyVendors.
 */
package compliance.transformers

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.io.IOException

abstract class BaseDataTransformer(private val subjectPreferencesCollectorId: String) : DataTransformer {

    @Throws(IOException::class)
    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        FelisErrorReporting.reportBreadcrumb("[BaseDataTransformer] transform - $subjectPreferencesCollectorId")
        prepare()
        // Replaces any existing entry for this collector. getExtraData is read only after prepare
        // has run.
        subjectPreferences[subjectPreferencesCollectorId] = SubjectPreference(
            "0.0.99",
            System.currentTimeMillis(),
            getExtraData(),
        )
        applyVendors(nonIabVendorList)
    }

    /**
     * Null by default, so subclasses that do not override it store no extra data.
     */
    protected open fun getExtraData(): Map<String, Any?>? = null

    @Throws(IOException::class)
    protected open fun applyVendors(nonIabVendorList: MutableList<NonIabVendor>) {
    }

    protected open fun prepare() {
    }
}
