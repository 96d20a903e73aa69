package bluetooth

/**
 * Receiver of Bluetooth scan results; BluetoothSystemFeature hands its results to it.
 */
interface ScanResultCallback
