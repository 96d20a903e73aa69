package app.installedapps

/**
 * Lists sensor types.
 */
enum class SensorType{
    /**
     * This enum currently has a single entry.
     */
    Gyroscope
}
