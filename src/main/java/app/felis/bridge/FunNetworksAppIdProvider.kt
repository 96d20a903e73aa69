package app.felis.bridge

import app.environment.AppIdProvider
import com.ixtenix.funnetworks.FunNetworks

/** [AppIdProvider] -> [FunNetworks.appId]. */
class FunNetworksAppIdProvider : AppIdProvider {
    /**
     * Returns whatever FunNetworks.appId holds at call time; no caching.
     */
    override fun getAppId(): String? = FunNetworks.appId
}
