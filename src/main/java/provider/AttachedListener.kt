/*
 * A one-method callback interface with no arguments and no return value.
 */
package provider

/**
 * Told when its window is attached.
 */
interface AttachedListener {
    fun onAttachedToWindow()
}
