/*
 * Gives adapter factories a shared matching rule: a factory matches when its network id equals the
 * network name, ignoring case, and its implementation set contains the requested implementation.
 */
package app.ads3

import app.factory.FactoryImplementation
import ads.marker.LoggerProvider
import java.util.Objects

abstract class AbstractAdapterFactory : AdapterFactory {
    override fun isMatchingFactory(
        networkName: String?,
        factoryImplementation: FactoryImplementation?
    ): Boolean {
        val adNetworkId = adNetworkId
        // A null id or a null implementation set never matches.
        if (adNetworkId == null) {
            Objects.requireNonNull(LoggerProvider.getLogger())
            return false
        }

        if (factoryImplementations == null) {
            Objects.requireNonNull(LoggerProvider.getLogger())
            return false
        }

        // A null networkName never equals the non-null id, so it yields false.
        return this.adNetworkId.equals(networkName, ignoreCase = true)
                && factoryImplementations?.contains(factoryImplementation) == true
    }

    abstract val adNetworkId: String?

    abstract val factoryImplementations: Set<FactoryImplementation>?
}
