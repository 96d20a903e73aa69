/*
 * Contract for one-off migrations. Callers check isApplicable first, then transform may add
 * subject preferences or vendors and may throw IOException.
 */
package compliance.transformers

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import java.io.IOException

interface DataTransformer {
    fun isApplicable(): Boolean

    @Throws(IOException::class)
    fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    )
}
