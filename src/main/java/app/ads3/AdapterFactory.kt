/*
 * Contract for ad network adapter factories: isMatchingFactory tells whether a factory serves a
 * network and implementation, and createAdapter builds an adapter from settings and defaults, or
 * returns null.
 */
package app.ads3

import app.factory.FactoryImplementation
import app.runtime.TaskExecutor
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

interface AdapterFactory {

    fun isMatchingFactory(networkName: String?, factoryImplementation: FactoryImplementation?): Boolean

    fun createAdapter(
        networkName: String,
        taskExecutor: TaskExecutor,
        adNetworkSettings: NavidAdConfig.AdNetworkSettings,
        adFormatDefaults: NavidAdConfig.AdFormatDefaults,
        filterProvider: FilterProvider?
    ): AdAdapter?
}
