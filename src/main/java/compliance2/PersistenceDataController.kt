/*
 * Gives typed access to the single ComplianceModuleData object that ConsentStore keeps, plus the
 * shared-preference values and JSON encoding. Each write loads the whole object, changes one part
 * and saves it back, so parts it does not touch keep their stored values. buildPayload gathers
 * everything into one PreferenceCollectorPayload, and savePreferenceCollectorPayload merges one
 * back in.
 */
package compliance2

import app.json.JsonSerializer
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore

/**
 * Reads and writes the persisted compliance module data: the server's config, the vendor lists
 * and what the web app collected. Every read goes to the store, so it always sees the last save.
 */
class PersistenceDataController(
    private val consentStore: ConsentStore,
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val jsonParser: JsonSerializer,
) {

    val complianceModuleConfig: ComplianceModuleConfig
        get() = consentStore.load().config

    /**
     * Loads the store again on each access rather than caching the config.
     */
    val complianceVersion: String
        get() = complianceModuleConfig.complianceModuleVersion

    fun saveComplianceModuleConfig(config: ComplianceModuleConfig) {
        val data = consentStore.load()
        data.config = config
        consentStore.save(data)
    }

    fun loadGlobalVendorList(): GlobalVendorList = consentStore.load().globalVendorList

    fun saveGlobalVendorList(globalVendorList: GlobalVendorList) {
        val data = consentStore.load()
        data.globalVendorList = globalVendorList
        consentStore.save(data)
    }

    /**
     * A stored null vendor list reads as empty.
     */
    fun getNonIabVendors(): List<NonIabVendor> = consentStore.load().nonIabVendorList ?: emptyList()

    /**
     * Stores what a preference collector returned: its subject preferences join the stored ones,
     * a non-IAB vendor list replaces the stored one, and the local storage values go to the shared
     * preferences.
     */
    fun savePreferenceCollectorPayload(payload: PreferenceCollectorPayload) {
        val data = consentStore.load()
        payload.subjectPreferences?.let {
            // Map plus lets payload entries replace stored ones with the same key. For example,
            // stored keys a and b with payload keys b and c keep a and take b and c from the
            // payload.
            data.config.subjectPreferences = data.config.subjectPreferences.orEmpty() + it
        }
        // A null list keeps the stored vendors, while an empty list clears them.
        payload.nonIabVendors?.let { data.nonIabVendorList = it }
        consentStore.save(data)
        // Written after the store is saved, and only when the payload carries local storage
        // values.
        payload.localStorage?.let { sharedPreferences.saveValues(it) }
    }

    /**
     * The data handed to the web app and to the compliance server: the stored config and vendor
     * lists with the current values of the compliance preferences.
     */
    fun buildPayload(): PreferenceCollectorPayload {
        val data = consentStore.load()
        // The local storage values are read from the shared preferences at call time, not from the
        // store.
        return PreferenceCollectorPayload(
            activeRegulation = data.config.activeRegulation,
            complianceModuleVersion = data.config.complianceModuleVersion,
            subjectPreferenceCollectors = data.config.subjectPreferenceCollectors,
            subjectPreferences = data.config.subjectPreferences,
            complianceChecks = data.config.complianceChecks,
            nonIabVendors = data.nonIabVendorList,
            localStorage = sharedPreferences.getAllValues(),
            globalVendorList = data.globalVendorList,
        )
    }

    fun <T> toJson(clazz: Class<T>, value: T): String = jsonParser.toJson(clazz, value)
}
