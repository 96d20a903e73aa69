/*
 * Defines the test run during a selection and two stock conditions.
 */
package condition

import app.container.AdConfig2

/**
 * Ends a selection. [isSatisfied] tells whether a selection it ended has reached its goal (a
 * filled storage) or gave up (iterations used up, the app paused).
 */
interface StopCondition {
    fun shouldStop(selectionContext: AdConfig2): Boolean

    fun isSatisfied(): Boolean
}

/**
 * Stops once the storage holds [maxStorageSize] ready ads.
 */
class StorageFull(private val maxStorageSize: Int) : StopCondition {
    /**
     * A missing adapter counts as 0 ready ads. For example, with maxStorageSize 3 the selection
     * stops once three are ready.
     */
    override fun shouldStop(selectionContext: AdConfig2): Boolean =
        (selectionContext.adapterRef?.countReady() ?: 0) >= maxStorageSize

    override fun isSatisfied(): Boolean = true
}

/**
 * Stops after [maxIteration] passes over the processors.
 */
class FiniteIteration(private val maxIteration: Int) : StopCondition {
    /**
     * Compares the context's displayHeight with maxIteration; for example, with 5 it stops once
     * displayHeight reaches 5.
     */
    override fun shouldStop(selectionContext: AdConfig2): Boolean = selectionContext.displayHeight >= maxIteration

    override fun isSatisfied(): Boolean = false
}
