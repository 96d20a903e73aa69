package systemfeatures

import androidx.fragment.app.FragmentActivity
import app.loading.EngineHelper
import bridge.BluetoothScanResultHandler
import bluetooth.ScanResultCallback
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature
import com.ixtenix.system.feature.vibrate.VibrateSystemFeature

/**
 * Holds the device features the engine asked for; each is created on first request.
 */
class SystemFeatureController(@JvmField val activity: FragmentActivity, helper: EngineHelper) {

    @JvmField
    val callback: ScanResultCallback = BluetoothScanResultHandler(helper.engineMessenger)

    @JvmField
    var vibrate: VibrateSystemFeature? = null

    @JvmField
    var bluetooth: BluetoothSystemFeature? = null
}
