package app.environment

/**
 * Obtains information about display area that is being obstructed from user.
 *
 * This includes for example notch in devices.
 */
interface DisplayObstructions {

    /**
     * Insets in pixels on each edge that content should stay clear of.
     */
    data class SafeArea(
        val top: Int,
        val bottom: Int,
        val left: Int,
        val right: Int
    )

    /**
     * Called with the new safe area each time the obstructed region changes.
     */
    fun interface ObstructionListener {
        fun onSafeAreaChanged(safeArea: SafeArea)
    }

    fun addListener(listener: ObstructionListener)
    fun removeListener(listener: ObstructionListener)
}
