package bridge

import bluetooth.ScanResultCallback
import com.ixtenix.engine.messaging.EngineMessenger

/**
 * Carries the messenger through which BluetoothSystemFeature sends its scan results to the engine.
 */
class BluetoothScanResultHandler(val messenger: EngineMessenger) : ScanResultCallback
