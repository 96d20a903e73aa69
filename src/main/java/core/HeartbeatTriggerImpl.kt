/*
 * Decides when a heartbeat is sent. Enabling registers for session-start and uid-change callbacks
 * and fires once right away. Each trigger launches at most one coroutine at a time, guarded by
 * synchronizing on this instance. The coroutine sends only when the persisted last session id is
 * missing or below the current session id, and after sending it persists the current id. The
 * in-memory lastSessionId records which session the running job belongs to, so a newly started
 * session can cancel a stale job.
 */
package core

import com.ixtenix.felis.core.session.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.provider.FelisLog
import org.slf4j.MarkerFactory
import identity.UidManager
import java.util.Objects

class HeartbeatTriggerImpl(
    private val session: Session,
    private val uidRetriever: UidManager,
    private val request: HeartbeatRequest,
    private val repository: HeartbeatRepository,
    private val scope: dagger.Lazy<CoroutineScope>,
) : HeartbeatTrigger, Session.SessionListener, UidManager.Listener {

    /**
     * Set by enable. Until then, triggerEvent returns without doing anything.
     */
    private var enabled = false
    private var job: Job? = null
    private var lastSessionId: Long? = null

    override fun enable() {
        val logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Heartbeat")
        Objects.requireNonNull(logger)
        enabled = true
        session.addListener(this)
        uidRetriever.addListener(this)
        triggerEvent()
    }

    override fun disable() {
        session.removeListener(this)
        uidRetriever.removeListener(this)
    }

    override fun onSessionStarted() {
        val logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Heartbeat")
        Objects.requireNonNull(logger)

        synchronized(this) {
            val sessionId = lastSessionId
            if (sessionId != null && sessionId != session.id) {
                // Session has changed and heartbeat event was triggered for a previous session which has not ended.
                // We should cancel the job in order to trigger heartbeat for current (new) session.
                job?.also { job ->
                    job.cancel()
                    // Clearing job lets the following triggerEvent launch a fresh job instead of
                    // returning early.
                    this.job = null
                }
            }
        }

        triggerEvent()
    }

    override fun onUidChanged() {
        val logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Heartbeat")
        Objects.requireNonNull(logger)
        triggerEvent()
    }

    private fun triggerEvent() {
        if (!enabled) return

        synchronized(this) {
            val job = job
            // While a job is running, repeated triggers are dropped, for example a uid change that
            // arrives mid-send.
            if (job == null) {
                lastSessionId = session.id
                this.job = scope.get().launch {
                    if (shouldTrigger()) {
                        request.sendRequest()
                        // Skipped when the job was cancelled, for example by a new session, so the
                        // old session's id is not written.
                        if (isActive) {
                            repository.saveLastSessionId(session.id)
                        }
                    }

                    // A cancelled job leaves these fields alone, because onSessionStarted already
                    // cleared them and a newer job may now own them.
                    if (isActive) {
                        synchronized(this@HeartbeatTriggerImpl) {
                            lastSessionId = null
                            this@HeartbeatTriggerImpl.job = null
                        }
                    }
                }
            }
        }
    }

    private suspend fun shouldTrigger(): Boolean {
        val lastSessionId = repository.getLastSessionId()
        // For example, stored 5 with current 5 or 4 gives false, while stored 5 with current 6, or
        // nothing stored, gives true.
        val shouldTrigger = !(lastSessionId != null && lastSessionId >= session.id)

        return shouldTrigger
    }
}
