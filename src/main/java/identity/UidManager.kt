/*
 * Declares the UID contract: a cached read, a resolving suspend read, a backend override and
 * change listeners.
 */
package identity

/**
 * Owns the device UID: resolves it once from the UID sources, keeps it, and lets the backend
 * replace it.
 */
interface UidManager {

    /**
     * The UID kept so far, null until it was resolved.
     */
    val uid: String?

    /**
     * Returns the kept UID, resolving and keeping it on the first call.
     */
    suspend fun getUid(): String

    /**
     * Replaces the UID with one the backend generated.
     */
    fun overrideUid(uid: String)

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /**
     * Told when the kept UID changes to another value.
     */
    fun interface Listener {
        // Takes no arguments, so a listener reads uid to learn the new value.
        fun onUidChanged()
    }
}
