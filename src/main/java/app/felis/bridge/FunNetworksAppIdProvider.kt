/*
 * Supplies the account id by returning FunNetworks.appId unchanged, possibly null.
 */
package app.felis.bridge

import app.environment.AccountManager
import com.ixtenix.funnetworks.FunNetworks

/** [AccountManager] -> [FunNetworks.appId]. */
class FunNetworksAppIdProvider : AccountManager {
    override fun getAccountId(): String? = FunNetworks.appId
}
