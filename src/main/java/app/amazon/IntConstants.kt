package app.amazon

/**
 * Holding zero in an object whose init reads DefaultValues makes both objects start up together.
 */
object IntConstants {
    @JvmField
    val zero: Int = 0

    init {
        // Reading the value makes sure DefaultValues is initialized together with this object
        val defaultValue = DefaultValues.defaultValue
    }
}
