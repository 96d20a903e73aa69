package devicetime

/**
 * Provides access to the server-synchronized time data of current device.
 *
 */
interface DeviceTimeStorage {
    /**
     * Value of [localDeltaTime] at the moment device time is sync'ed with server
     */
    var localDeltaTimeSync: Long
    /**
     * Whether the device clock has been synced with server time
     */
    var clockSynced: Boolean

    /**
     * Local time difference (in milliseconds)
     */
    var localDeltaTime: Long

    /**
     * Difference between server time and local time at the moment of server communication
     */
    var serverDeltaTime: Long
}
