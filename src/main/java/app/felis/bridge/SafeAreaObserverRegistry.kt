/*
 * Wraps each listener in an adapter, keeps the adapter in a local list and subscribes it to
 * app.display2.DisplayObstructions. Removal looks the adapter up by its wrapped listener, because
 * only that adapter instance is known on the display2 side.
 */
package app.felis.bridge

import app.display2.ObstructionInsets
import app.environment.DisplayObstructions

/**
 * [DisplayObstructions] backed by [app.display2.DisplayObstructions] — holds a
 * synchronized list of adapters for the registered observers.
 */
internal class SafeAreaObserverRegistry : DisplayObstructions {
    private val observers = mutableListOf<SafeAreaObserverAdapter>()

    override fun removeListener(listener: DisplayObstructions.ObstructionListener) {
        val observer: SafeAreaObserverAdapter? = synchronized(observers) {
            // find matches by equals and takes the first, so a listener added twice needs two
            // removals. An unknown listener yields null, and nothing is unregistered.
            observers.find { it.felisObserver == listener }?.also { observers.remove(it) }
        }
        observer?.let {
            app.display2.DisplayObstructions.removeListener(it)
        }
    }

    override fun addListener(listener: DisplayObstructions.ObstructionListener) {
        val observer = SafeAreaObserverAdapter(listener)
        synchronized(observers) {
            observers.add(observer)
        }
        // This runs outside the lock, so the adapter is listed before it is subscribed.
        app.display2.DisplayObstructions.addListener(observer)
    }

    class SafeAreaObserverAdapter(
        val felisObserver: DisplayObstructions.ObstructionListener
    ) : app.display2.DisplayObstructions.ObstructionListener {
        /**
         * Copies the insets field by field into SafeArea, each side by its name.
         */
        override fun onObstructionsChanged(safeArea: ObstructionInsets) {
            felisObserver.onSafeAreaChanged(
                DisplayObstructions.SafeArea(
                    left = safeArea.left,
                    top = safeArea.top,
                    right = safeArea.right,
                    bottom = safeArea.bottom,
                )
            )
        }
    }
}
