/*
 * Builds a new ComplianceLegislationService on every get() call, resolving its Compliance and
 * EnumMappings dependencies from their providers at that moment rather than when the factory is
 * constructed.
 */
package app.inventory

import com.ixtenix.compliance.api.Compliance
import dagger.internal.Factory
import inventory.fullscreen.EnumMappings
import javax.inject.Provider

/**
 * Provides the [ComplianceLegislationService] for the Navidad SDK.
 */
class LegislationServiceFactory(
    private val complianceProvider: Provider<Compliance>,
    private val ibaMapperProvider: Provider<EnumMappings>

) : Factory<ComplianceLegislationService> {

    override fun get(): ComplianceLegislationService {
        // Arguments are positional: the Compliance instance comes first, then the enum mappings.
        return ComplianceLegislationService(
            complianceProvider.get(),
            ibaMapperProvider.get()
        )
    }
}
