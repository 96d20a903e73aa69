/*
 * Stores the id of the last session a heartbeat was sent for in shared preferences, running each
 * read and write on the given storage dispatcher.
 */
package core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HeartbeatRepository(
    val sharedPreferences: SharedPreferences,
    val storageDispatcher: CoroutineDispatcher,
) {
    suspend fun getLastSessionId(): Long? = withContext(storageDispatcher) {
        // -1 stands for no stored value, so this returns null for it and for any negative id.
        sharedPreferences.getLong("HeartbeatRepository.lastSessionId", -1L).takeIf { it > -1L }
    }

    suspend fun saveLastSessionId(sessionId: Long) {
        withContext(storageDispatcher) {
            sharedPreferences.edit { putLong("HeartbeatRepository.lastSessionId", sessionId) }
        }
    }
}
