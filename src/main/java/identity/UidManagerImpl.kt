/*
 * Resolves the device UID under a mutex on the given dispatcher and caches it in a volatile field.
 * getUid goes from memory to the stored copies to the source chain, and keep writes the result to
 * preferences, file and field. overrideUid runs asynchronously in the scope, then logs, records an
 * analytics event and tells listeners.
 */
package identity

import analytics.events.UidChangedEvent
import analytics2.AnalyticsService
import app.provider.FelisLog
import app.uid.LocalFileUidProvider
import app.uid.PreferencesUidProvider
import app.uid.UID_MARKER
import app.uid.UidProvider
import dagger.Lazy
import felis.util.addSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Resolves the UID in order: the preferences, the local ".uid" file, then each UID source in turn
 * (sibling apps' content providers and UID activities, and last a generated UID). The result is
 * kept in the preferences and in the local file that sibling apps read.
 */
class UidManagerImpl(
    private val uidSources: Lazy<Array<UidProvider>>,
    private val uidStorage: PreferencesUidProvider,
    private val uidMigration: LocalFileUidProvider,
    private val analytics: AnalyticsService,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : UidManager {

    private val mutex = Mutex()
    private val listeners = mutableListOf<UidManager.Listener>()

    @Volatile
    private var current: String? = null

    /**
     * Read without the mutex. It only consults the preferences, so before the first resolution it
     * returns null rather than running the sources.
     */
    override val uid: String?
        get() = current ?: uidStorage.getUid()?.also { current = it }

    override suspend fun getUid(): String = withContext(dispatcher) {
        mutex.withLock {
            current?.let { return@withLock it }
            uidStorage.getUid()?.let {
                current = it
                return@withLock it
            }
            // Sources are created only when both stored copies are empty, and they are asked in
            // order until one returns a UID. If none does, getUid throws IllegalStateException.
            val resolved = uidMigration.provideUid()
                ?: uidSources.get().firstNotNullOfOrNull { it.provideUid() }
                ?: error("No UID source gave a UID")
            keep(resolved)
            resolved
        }
    }

    override fun overrideUid(uid: String) {
        scope.launch {
            val old = mutex.withLock {
                val old = current ?: uidStorage.getUid()
                // If the UID is the same as before, this returns with no write, log, event or
                // listener call.
                if (old == uid) return@launch
                withContext(dispatcher) { keep(uid) }
                old
            }
            FelisLog.logger.info(UID_MARKER, "UID replaced by the backend: $uid")
            // Example: replacing "a" with "b" logs UidChangedEvent("b", "a"); when nothing was
            // kept, the old value is sent as empty.
            analytics.logEventIfActive(UidChangedEvent(uid, old ?: ""))
            listeners.forEachSnapshot { it.onUidChanged() }
        }
    }

    override fun addListener(listener: UidManager.Listener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: UidManager.Listener) {
        listeners.removeSynchronized(listener)
    }

    private suspend fun keep(uid: String) {
        uidStorage.setUid(uid)
        uidMigration.saveUid(uid)
        current = uid
    }
}
