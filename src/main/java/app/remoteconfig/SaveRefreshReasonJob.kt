/*
 * A Runnable that queues a refresh reason into the repository's pending list through
 * AddRefreshReasonEdit with the force flag; a null reason does nothing.
 */
package app.remoteconfig

import app.config.SdkEvent
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl

class SaveRefreshReasonJob(
    private val refreshReason: SdkEvent?,
    private val repository: RemoteConfigRepositoryImpl,
    private val force: Boolean
) : Runnable {

    override fun run() {
        if (refreshReason == null) return
        repository.metadata.updatePendingRefreshReasons(AddRefreshReasonEdit(repository, refreshReason, force))
    }
}
