package app.uid

import analytics.events.UidFromAppEvent
import analytics.events.UidFromAppFailedEvent
import analytics.events.UidFromAppTimeoutEvent
import analytics2.AnalyticsService
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.whenResumed
import app.provider2.ApplicationState
import com.ixtenix.felis.core.info.InstalledAppsProvider
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory
import felis.util.withSharedLock

/**
 * Asks other installed apps, one at a time, for a shared UID and returns the first non-empty
 * value. Returns null if none answers; an app with no matching receiver is passed over.
 */
class IntentUidProvider(
    private val applicationState: ApplicationState, private val context: Context,
    private val requestActivitiesHandler: UidRequestActivitiesHandler,
    private val installedAppsProvider: InstalledAppsProvider,
    private val analytics: AnalyticsService, private val mainDispatcher: CoroutineDispatcher,
    private val storageDispatcher: CoroutineDispatcher,
) :
    UidProvider {
    private val logger: Logger = FelisLog.getLogger()
    /**
     * Switches to mainDispatcher and tries installed apps in the order the provider lists them. It
     * returns the first non-empty UID, so later apps are never asked once one answers.
     */
    override suspend fun provideUid(): String? {
        return withContext(mainDispatcher) {
            val logMsg = "Something went wrong."
            val appPackageName = context.packageName
            val packageManager = context.packageManager
            // If the installed-app list is empty, the loop is skipped and the method returns null.
            val installedApps = installedAppsProvider.getInstalledApps()
            val appIds = installedApps.map { it.packageName }
            for (appId in appIds) {
                // This is a substring test, not equality. Our own package is skipped, but so is
                // any installed package whose name appears inside ours; with our name "com.a.b",
                // an app "com.a" is also skipped.
                if (appPackageName.contains(appId)) {
                    logger.debug(MarkerFactory.getMarker("UID"), "Skipping own app $appId.")
                    continue
                }
                // The request is an implicit intent whose action is the app id plus ".UID", for
                // example "com.example.UID", with a text/plain type.
                val intent = Intent().apply {
                    action = "$appId.UID"
                    type = "text/plain"
                }
                logger.debug(MarkerFactory.getMarker("UID"), "Checking ${intent.action}")
                // This flag is reset for each app. It becomes true only once that app returns a
                // non-empty UID, and the finally block reads it to log UidFromAppEvent.
                var shouldLogAnalyticsFail = false
                try {
                    // When no activity resolves, the loop continues to the next app without
                    // logging any analytics event. The finally block still runs, but the flag is
                    // false.
                    val intentActivityInfo = intent.resolveActivityInfo(packageManager, PackageManager.MATCH_ALL)
                    if (intentActivityInfo == null) {
                        logger.debug(MarkerFactory.getMarker("UID"), "No receiver activity for ${intent.action}.")
                        continue
                    }
                    logger.debug(MarkerFactory.getMarker("UID"), "Requesting UID from ${intent.action}")
                    // The request is suspended until the application lifecycle is at least
                    // RESUMED, so the activity is only started while the app is in the foreground.
                    val uid = applicationState.lifecycle.whenResumed {
                        val activityResult = withContext(mainDispatcher) {
                            requestActivitiesHandler.startActivityForResult(context, intent)
                        }

                        val resultIntent = activityResult.data
                        // A UID is read only when the result is RESULT_OK and carries a data
                        // intent. Any other outcome counts as no answer from this app.
                        val uid = if (activityResult.resultCode == Activity.RESULT_OK && resultIntent != null) {
                            readFile(resultIntent)
                        } else {
                            null
                        }

                        // An empty or null string is turned into null so the caller moves on to
                        // the next app.
                        if (uid.isNullOrEmpty()) {
                            null
                        } else {
                            shouldLogAnalyticsFail = true
                            uid
                        }
                    }
                    if (uid != null) {
                        // This returns out of the whole withContext. The finally block still runs
                        // first, so the success event is logged before the UID is returned.
                        return@withContext uid
                    }
                    logger.debug(MarkerFactory.getMarker("UID"), "No UID received. Will try next.")
                } catch (ex: UidRequestActivitiesHandler.CancelledException) {
                    logger.error(MarkerFactory.getMarker("UID"), logMsg, ex)
                    analytics.logEventIfActive(
                        event = UidFromAppFailedEvent(
                            appId = appId,
                            provider = "FileProvider",
                            reason = "user closed transparent activity",
                            exception = ex
                        )
                    )
                } catch (ex: UidRequestActivitiesHandler.TimeoutException) {
                    logger.error(MarkerFactory.getMarker("UID"), logMsg, ex)
                    analytics.logEventIfActive(
                        event = UidFromAppTimeoutEvent(
                            appId = appId,
                            provider = "FileProvider",
                            message = "waited more than 2500ms"
                        )
                    )
                } catch (ex: Exception) {
                    logger.error(MarkerFactory.getMarker("UID"), logMsg, ex)
                    analytics.logEventIfActive(
                        event = UidFromAppFailedEvent(
                            appId = appId,
                            provider = "FileProvider",
                            reason = "starting activity failed",
                            exception = ex
                        )
                    )
                } finally {
                    // This is only true when this app produced a UID, so apps that failed or had
                    // no receiver log no UidFromAppEvent here.
                    if (shouldLogAnalyticsFail) {
                        analytics.logEventIfActive(
                            event = UidFromAppEvent(
                                appId = appId,
                                provider = "FileProvider",
                            )
                        )
                    }
                }
            }
            // Reached only when no app returned a non-empty UID.
            null
        }
    }

    /**
     * Reads the UID from the content URI in the result intent, on storageDispatcher. It returns
     * null on any read failure or empty content, and logs a failure event first.
     */
    private suspend fun readFile(intent: Intent): String? {
        return withContext(storageDispatcher) {
            val data = intent.data ?: return@withContext null
            val action = intent.action
            // Strips the suffix to recover the app id for analytics: "com.x.ACTION_RETURN_FILE"
            // becomes "com.x". Any other or missing action becomes "unknown".
            val appId = if (action != null && action.endsWith(".ACTION_RETURN_FILE"))
                action.replace(".ACTION_RETURN_FILE", "")
            else
                "unknown"
            logger.debug(MarkerFactory.getMarker("UID"), "URI:${intent.data}")
            val uid = try {
                val contentResolver: ContentResolver = context.contentResolver
                // If openFileDescriptor returns null, uid is null and the empty-value branch below
                // handles it. The use block closes the descriptor after reading.
                contentResolver.openFileDescriptor(data, "r")?.use {
                    FileInputStream(it.fileDescriptor).withSharedLock { stream ->
                        InputStreamReader(stream, Charsets.UTF_8).use {
                            // Trimming means content made up only of whitespace counts as empty.
                            it.readText().trim()
                        }
                    }
                }
            } catch (ex: FileNotFoundException) {
                logger.error(MarkerFactory.getMarker("UID"), "File that returns installation UID is not found.", ex)
                analytics.logEventIfActive(
                    event = UidFromAppFailedEvent(
                        appId = appId,
                        provider = "FileProvider",
                        reason = null,
                        exception = ex
                    )
                )
                return@withContext null
            } catch (ex: SecurityException) {
                logger.error(MarkerFactory.getMarker("UID"), "Permission is not defined in the Manifest XML file.", ex)
                analytics.logEventIfActive(
                    event = UidFromAppFailedEvent(
                        appId = appId,
                        provider = "FileProvider",
                        reason = null,
                        exception = ex
                    )
                )
                return@withContext null
            } catch (ex: Throwable) {
                logger.error(MarkerFactory.getMarker("UID"), "Unknown throwable while reading file", ex)
                analytics.logEventIfActive(
                    event = UidFromAppFailedEvent(
                        appId = appId,
                        provider = "FileProvider",
                        reason = null,
                        exception = ex
                    )
                )
                return@withContext null
            }
            // A null or empty value here is logged as a failure with the reason "uid is null or
            // empty".
            if (!uid.isNullOrEmpty()) {
                logger.debug(MarkerFactory.getMarker("UID"), "UID read from file.")
                uid
            } else {
                logger.error(MarkerFactory.getMarker("UID"), "uid is null or empty")
                analytics.logEventIfActive(
                    event = UidFromAppFailedEvent(
                        appId = appId,
                        provider = "FileProvider",
                        reason = "uid is null or empty",
                        exception = null
                    )
                )
                null
            }
        }
    }
}
