/*
 * A single atomic flag that setPaused sets from any thread. shouldDeferSelection returns it alike
 * for every ad type, and tracker gives Java callers the object itself.
 */
package appstate

import ad.type.AdType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The ads core's view of the client lifecycle: paused between the inventory's pause and resume
 * calls. While paused, a selection waits for the resume instead of running.
 */
object AppStateTracker {
    private val paused = AtomicBoolean(false)

    @JvmStatic
    val tracker: AppStateTracker
        get() = this

    fun setPaused(paused: Boolean) {
        this.paused.set(paused)
    }

    @JvmStatic
    fun shouldDeferSelection(type: AdType): Boolean = paused.get()
}
