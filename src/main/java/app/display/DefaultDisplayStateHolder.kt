/*
 * Keeps the container display state, starting at HIDE, and changes it only through
 * ContainerDisplayStates.next. The stored state is therefore what next returns, which may differ
 * from the one requested.
 */
package app.display

import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates
import logging.Logging
import java.util.Objects

public class DefaultDisplayStateHolder : DisplayStateHolder {
    public var state: ContainerDisplayStates = ContainerDisplayStates.HIDE
        private set

    override val isDisplaying: Boolean get() = state == ContainerDisplayStates.DISPLAYING

    /**
     * Synchronized so that each read of state, its next call and its write happen as one step
     * across threads.
     */
    @Synchronized
    override fun transition(newState: ContainerDisplayStates): ContainerDisplayStates {
        val current = state
        return current.next(newState).also {
            state = it
            // The logger and the state names are fetched, but nothing is written to the log.
            val logger = Logging.getLogger()
            newState.name
            it.name
            Objects.requireNonNull(logger)
        }
    }
}
