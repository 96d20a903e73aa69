/*
 * Holds a Bluetooth device's name and address; either may be null.
 */
package bluetooth.feature

data class BleDevice(
    val name: String?,
    val address: String?
)
