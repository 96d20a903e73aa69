/*
 * Saves and loads the whole module data at once; callers change it by load, modify, save.
 */
package compliance2

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleData

/**
 * Keeps the compliance module data (config, vendor lists) across runs.
 */
interface ConsentStore {
    fun save(complianceModuleData: ComplianceModuleData)

    fun load(): ComplianceModuleData
}
