package app.remoteconfig

import app.config.SdkEvent
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl

class AddRefreshReasonEdit(
    private val repository: RemoteConfigRepositoryImpl,
    private val refreshReason: SdkEvent,
    private val force: Boolean
) : (MutableList<SdkEvent>) -> Unit {

    override fun invoke(list: MutableList<SdkEvent>) {
        // The position is read from repository metadata, not from the list being edited.
        val index = repository.metadata.getPendingRefreshReasons().lastIndexOf(refreshReason)

        if (index == -1) {
            // We don't have this reason in the list yet, so we can add it.
        } else {
            // A reason already at the head is added again only when forced, giving a second
            // refresh after the first is consumed. Any later occurrence always blocks the add.
            if (index == 0) {
                // We already have this reason in the first position. In this case,
                // we add it at the end of the list anyway, if force is true.
                if (!force) return // don't add the same reason
            } else {
                // Else not the first reason, don't add to avoid duplications.
                return
            }
        }

        list.add(refreshReason)
    }
}
