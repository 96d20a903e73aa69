/*
 * Bridges InMobi SDK initialization to a Boolean callback: it records the placement key in
 * InmobiSdkState, then reports success exactly when no Error arrived.
 */
package adapters.inmobi

import com.inmobi.sdk.SdkInitializationListener
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData

class InmobiInitListener(private val placementData: InmobiPlacementData, private val callback: (Boolean) -> Unit) :
    SdkInitializationListener {

    override fun onInitializationComplete(e: Error?) {
        InmobiSdkState.sdkPlacementKey = placementData.key
        callback(e == null)
    }
}
