package bridge

import bluetooth.ScanResultCallback
import com.ixtenix.engine.messaging.EngineMessenger

/**
 * Hands Bluetooth scan results to the engine through [messenger].
 */
class BluetoothScanResultHandler(@JvmField val messenger: EngineMessenger) : ScanResultCallback
