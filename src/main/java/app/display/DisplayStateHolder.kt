package app.display

import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates

/**
 * Holds the container display state. The transitions themselves
 * are decided by [ContainerDisplayStates.next].
 */
public interface DisplayStateHolder {
    /**
     * This is true only while the state is DISPLAYING.
     */
    public val isDisplaying: Boolean

    /**
     * Transition to [newState] and return the resulting state.
     */
    public fun transition(newState: ContainerDisplayStates): ContainerDisplayStates
}
