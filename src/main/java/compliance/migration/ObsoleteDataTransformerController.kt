/*
 * Runs each applicable transformer over copies of the stored subject preferences and non-IAB
 * vendors, then saves both copies in one payload.
 */
package compliance.migration

import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.transformers.DataTransformer
import compliance2.PersistenceDataController

/**
 * Moves the consent data that older versions of the app stored into the compliance module: each
 * applicable transformer adds its subject preference and vendors, which are then stored like a
 * collector's result, and the data is marked transformed.
 */
class ObsoleteDataTransformerController(
    private val persistenceDataController: PersistenceDataController,
    private val sharedPreferencesProvider: SpecificSharedPreferenceStore,
    private val transformers: Set<DataTransformer>,
) {

    fun transformData() {
        val applicable = transformers.filter { it.isApplicable() }
        if (applicable.isNotEmpty()) {
            val subjectPreferences =
                persistenceDataController.complianceModuleConfig.subjectPreferences.orEmpty().toMutableMap()
            val nonIabVendors = persistenceDataController.getNonIabVendors().toMutableList()
            // The transformers share the same mutable copies, so a later one sees what an earlier
            // one added; the order is the iteration order of the set.
            applicable.forEach { it.transform(subjectPreferences, nonIabVendors) }
            persistenceDataController.savePreferenceCollectorPayload(
                PreferenceCollectorPayload(subjectPreferences = subjectPreferences, nonIabVendors = nonIabVendors)
            )
        }
        // Set even when nothing applied, so transformers that check isObsoleteDataTransformed stop
        // applying on later runs.
        sharedPreferencesProvider.putValue("O7Compliance_IsObsoleteDataTransformed", true)
    }
}
