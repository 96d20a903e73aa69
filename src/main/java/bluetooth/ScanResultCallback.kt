package bluetooth

/**
 * Receives the outcome of a Bluetooth device scan started by the engine.
 */
interface ScanResultCallback
