package app.provider2

import androidx.lifecycle.Lifecycle

/**
 * Exposes the process lifecycle and a wait for the first ProviderActivity.
 */
interface ApplicationState {

    val lifecycle: Lifecycle

    /**
     * Suspends until the first [ProviderActivity] has been created.
     */
    suspend fun awaitActivity()
}
