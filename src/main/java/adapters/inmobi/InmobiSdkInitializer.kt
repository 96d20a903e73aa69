/*
 * When the fast path does not apply, the SDK log is silenced and init runs on the application
 * context. An InmobiInitListener, built from the placement data and the callback, reports the
 * outcome.
 */
package adapters.inmobi

import android.app.Activity
import com.inmobi.sdk.InMobiSdk
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData

/**
 * Starts the InMobi SDK for a placement's account key; an SDK already started for this key (or for
 * none) reports success at once.
 */
object InmobiSdkInitializer {

    fun initSdk(activity: Activity, data: InmobiPlacementData, callback: (Boolean) -> Unit) {
        if (InMobiSdk.isSDKInitialized() && (InmobiSdkState.sdkPlacementKey == data.key || InmobiSdkState.sdkPlacementKey == null)) {
            callback(true)
            return
        }
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE)
        InMobiSdk.init(activity.applicationContext, data.key, null, InmobiInitListener(data, callback))
    }
}
