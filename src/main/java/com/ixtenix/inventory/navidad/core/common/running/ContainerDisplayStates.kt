package com.ixtenix.inventory.navidad.core.common.running

import androidx.annotation.Keep

/**
 * Each constant is both a state and an event. The current state's next() takes an event and
 * returns the new state. Events a state doesn't handle leave it unchanged.
 */
@Keep
enum class ContainerDisplayStates {
    /**
     * Container is stopped; a [SHOW] event moves it to [PAUSE], a [RESUME] event to [HIDE].
     */
    STOP {
        // DISPLAYING needs both SHOW and RESUME, in either order:
        // STOP→SHOW→PAUSE→RESUME→DISPLAYING, or STOP→RESUME→HIDE→SHOW→DISPLAYING.
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            return when (newState) {
                SHOW -> PAUSE
                RESUME -> HIDE
                else -> this
            }
        }
    },

    /**
     * Entered from [DISPLAYING] on a [HIDE] event.
     */
    HIDE {
        // Also entered from STOP on RESUME. It is resumed but not shown, so SHOW displays it and
        // PAUSE stops it.
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            return when (newState) {
                PAUSE -> STOP
                SHOW -> DISPLAYING
                else -> this
            }
        }
    },

    /**
     * Entered from [STOP] on a [SHOW] event or from [DISPLAYING] on a [PAUSE] event.
     */
    PAUSE {
        // Shown but not resumed, so RESUME displays it and HIDE stops it.
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            return when (newState) {
                RESUME -> DISPLAYING
                HIDE -> STOP
                else -> this
            }
        }
    },

    /**
     * Used only as an event, never as a current state.
     */
    SHOW {
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            // Throws because SHOW must never be stored as the current state.
            throw IllegalStateException()
        }
    },

    /**
     * Used only as an event, never as a current state.
     */
    RESUME {
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            throw IllegalStateException()
        }
    },

    /**
     * Container is displayed.
     */
    DISPLAYING {
        // Leaving DISPLAYING takes a single PAUSE or HIDE. Returning needs the matching RESUME or
        // SHOW.
        override fun next(newState: ContainerDisplayStates): ContainerDisplayStates {
            return when (newState) {
                PAUSE -> PAUSE
                HIDE -> HIDE
                else -> this
            }
        }
    };

    abstract fun next(newState: ContainerDisplayStates): ContainerDisplayStates
}
