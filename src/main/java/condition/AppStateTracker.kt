/*
 * Stop condition that defers to appstate.AppStateTracker with the selection's timer; it shares
 * that class's name, hence the qualified call.
 */
package condition

import app.container.AdConfig2

/**
 * Stops a selection while the client is paused; the selection then counts as interrupted.
 */
class AppStateTracker : StopCondition {
    override fun shouldStop(selectionContext: AdConfig2): Boolean =
        appstate.AppStateTracker.shouldDeferSelection(selectionContext.timer)

    override fun isSatisfied(): Boolean = false
}
