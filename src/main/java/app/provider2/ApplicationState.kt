package app.provider2

import androidx.lifecycle.Lifecycle

/**
 * Exposes the process lifecycle and a wait for the first EngineActivity.
 */
interface ApplicationState {

    val lifecycle: Lifecycle

    /**
     * Suspends until the first [EngineActivity][com.ixtenix.bridge.EngineActivity] has been created.
     */
    suspend fun awaitActivity()
}
