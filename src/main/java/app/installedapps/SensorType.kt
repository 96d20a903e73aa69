package app.installedapps

/**
 * Lists sensor types.
 */
enum class SensorType{
    Gyroscope,
    Microphone
}
