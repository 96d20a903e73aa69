/*
 * Groups the device settings: optional display obstructions and ANR watchdog config, plus a
 * required notification mode.
 */
package app.config

data class DeviceInfo(
    val displayObstructions: DisplayObstructions?,
    val disabledNotifications: DisabledNotifications,
    val anrWatchDog: AnrWatchDogConfig?,
)
