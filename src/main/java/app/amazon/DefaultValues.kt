/*
 * Holds defaultValue, set once during object initialization from beginDefaultValue, which returns
 * 0.
 */
package app.amazon

object DefaultValues {
    @JvmField
    val defaultValue: Int

    fun beginDefaultValue(): Int = 0

    init {
        defaultValue = beginDefaultValue()
    }
}
