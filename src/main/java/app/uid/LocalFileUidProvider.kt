/*
 * Stores the UID as UTF-8 text in a ".uid" file under the app's files directory, running all I/O
 * on the injected dispatcher. Reads and saves synchronize on one companion monitor shared by every
 * instance, so within the process they never overlap. Failures become warnings and analytics
 * events rather than exceptions, so callers see null or plain completion.
 */
package app.uid

import analytics2.AnalyticsService
import android.content.Context
import app.provider.FelisLog
import analytics.events.UidReadErrorEvent
import analytics.events.UidSaveErrorEvent
import analytics.events.UidSavedEvent
import felis.util.withExclusiveLock
import felis.util.withSharedLock
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalFileUidProvider(
    private val context: Context,
    private val analytics: AnalyticsService,
    private val dispatcher: CoroutineDispatcher,
) : UidProvider {
    private val logger = FelisLog.logger

    override suspend fun provideUid(): String? {
        return withContext(dispatcher) {
            var uid: String? = null
            // Kept outside the monitor so the failure is reported after the lock is released.
            var e: Throwable? = null
            synchronized(LOCK) {
                val input = File(context.filesDir, ".uid")
                if (!input.exists()) {
                    return@withContext null
                }
                try {
                    uid = FileInputStream(input).withSharedLock { stream ->
                        InputStreamReader(stream, Charsets.UTF_8).use { reader -> reader.readText().trim() }
                    }
                } catch (t: Throwable) {
                    e = t
                }
            }
            // A missing file already returned null silently; an empty trimmed text, the literal
            // "null", or a failed read counts as invalid, e.g. " null\n" trims to "null".
            if (uid.isNullOrEmpty() || uid == "null") {
                val error = e ?: Exception("Invalid file content")
                analytics.logEventIfActive(
                    UidReadErrorEvent(error)
                )
                logger.warn(UID_MARKER, "UID reading error", error)
                null
            } else {
                logger.info(UID_MARKER, "UID retrieved by LocalFileUidProvider: $uid")
                uid
            }
        }
    }

    suspend fun saveUid(uid: String) {
        withContext(dispatcher) {
            try {
                val lock: Any = LOCK
                synchronized(lock) {
                    FileOutputStream(File(context.filesDir, ".uid"))
                        .withExclusiveLock { stream -> stream.use { it.write(uid.toByteArray(Charsets.UTF_8)) } }
                }
            } catch (e: Throwable) {
                logger.warn(UID_MARKER, "UID saving error", e)
                analytics.logEventIfActive(UidSaveErrorEvent(uid, e))
                // Skips the saved event, so exactly one of save-error or saved is logged.
                return@withContext
            }
            analytics.logEventIfActive(UidSavedEvent(uid))
        }
    }

    private companion object {

        val LOCK = Object()

    }

}
