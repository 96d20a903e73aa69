/*
 * Handles companion-device discovery results for a BluetoothSystemFeature, reading and clearing
 * its scanInProgress and scanCanceled flags.
 */
package bluetooth.feature

import android.companion.CompanionDeviceManager
import android.content.IntentSender
import app.util2.AppLog
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature

internal class CompanionDeviceCallback(
    private val feature: BluetoothSystemFeature
) : CompanionDeviceManager.Callback() {

    /**
     * Clears scanInProgress before acting, so only the first of onDeviceFound or onFailure per
     * scan does anything. A canceled scan only clears the flag and launches no chooser.
     */
    override fun onDeviceFound(chooserLauncher: IntentSender) {
        AppLog.debug("BluetoothSystemFeature", "onDeviceFound - scanInProgress:" + feature.scanInProgress + " - scanCanceled:" + feature.scanCanceled)
        if (feature.scanInProgress) {
            feature.scanInProgress = false
            if (!feature.scanCanceled) {
                feature.activity.startIntentSenderForResult(chooserLauncher, 193501, null, 0, 0, 0)
            }
        }
    }

    /**
     * Uses the same flag handling as onDeviceFound, but an uncanceled scan notifies the engine
     * instead of launching a chooser.
     */
    override fun onFailure(error: CharSequence?) {
        AppLog.debug("BluetoothSystemFeature", "onFailure - scanInProgress:${feature.scanInProgress} - scanCanceled:${feature.scanCanceled} - error: $error")
        if (feature.scanInProgress) {
            feature.scanInProgress = false
            if (!feature.scanCanceled) {
                feature.notifyEngine()
            }
        }
    }
}
