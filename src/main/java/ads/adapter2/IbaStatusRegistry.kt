/*
 * Keeps one process-wide IBA state per network name, shared by every adapter in this package.
 * Adapters call updateIbaState while loading and getIbaState when building filter context. A
 * network that has never been updated returns null rather than IBA_NOT_SET.
 */
package ads.adapter2

import app.ads.AppServices
import app.adapter.IbaState

object IbaStatusRegistry {

    private val ibaStates: MutableMap<String, IbaState> = HashMap()

    fun getIbaState(adNetwork: String): IbaState? {
        return ibaStates[adNetwork]
    }

    fun updateIbaState(adNetwork: String, isIbaEnabled: Boolean, appServices: AppServices) {
        val notSetState = IbaState.IBA_NOT_SET
        if (!ibaStates.containsKey(adNetwork)) {
            ibaStates[adNetwork] = notSetState
        }
        // The state is resolved once per network; later calls keep the first result.
        if (ibaStates[adNetwork] != notSetState) {
            return
        }
        // The state is TRUE only when both the network's consent is enabled and isIbaEnabled is
        // set. For example, if the first call passes isIbaEnabled false, FALSE is stored, and a
        // later call passing true still leaves FALSE.
        ibaStates[adNetwork] =
            if (appServices.legislationService.getAdNetworkConsent(adNetwork).enabled && isIbaEnabled) IbaState.IBA_SET_TO_TRUE else IbaState.IBA_SET_TO_FALSE
    }
}
