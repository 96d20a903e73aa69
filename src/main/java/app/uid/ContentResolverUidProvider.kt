/*
 * Finds a UID by querying a content provider exposed by installed partner apps and returns the
 * first non-empty value. provideUid runs on the injected dispatcher and walks installed package
 * names, calling readUid for each one until a UID is found. readUid builds the provider URI and
 * scans the cursor for the row whose id equals UID. It logs a success or failure analytics event
 * for every package it tries.
 */
package app.uid

import analytics.events.UidFromAppEvent
import analytics.events.UidFromAppFailedEvent
import analytics.events.UidFromAppTimeoutEvent
import analytics2.AnalyticsService
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.ixtenix.felis.core.info.InstalledAppsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory

class ContentResolverUidProvider(
    private val context: Context,
    private val installedAppsProvider: InstalledAppsProvider,
    private val analytics: AnalyticsService,
    private val dispatcher: CoroutineDispatcher,
) : UidProvider {
    private val logger: Logger = FelisLog.getLogger()

    override suspend fun provideUid(): String? {
        return withContext(dispatcher) {
            val contentResolver = context.contentResolver
            val columns = arrayOf(COLUMN_ID, COLUMN_VALUE)

            // Packages whose names are a prefix of this app's package name, including this app
            // itself, are excluded. firstNotNullOfOrNull stops at the first package that yields a
            // UID, and null means none did.
            return@withContext installedAppsProvider.getInstalledApps().map { it.packageName }
                .filter { !context.packageName.startsWith(it) }
                .firstNotNullOfOrNull { partnerPackageName ->
                    readUid(contentResolver, columns, partnerPackageName)
                }
        }
    }

    private fun readUid(contentResolver: ContentResolver, columns: Array<String>, partnerPackageName: String): String? {
        val uri = Uri.parse(String.format(PARTNER_CONTENT_PROVIDER_URI_PATTERN, partnerPackageName + AUTHORITY_SUFFIX, CP_TABLE_DATA, UID))
        logger.debug(MarkerFactory.getMarker("UID"), "Reading UID from $uri.")

        val uid = try {
            var value: String? = null
            // The cursor marker stays non-null when the query succeeded, even if no UID row was found
            contentResolver.query(
                uri,
                columns,
                null,
                null,
                null,
            )?.use { cursor ->
                val idColumn: Int = cursor.getColumnIndex(COLUMN_ID)
                val valueColumn: Int = cursor.getColumnIndex(COLUMN_VALUE)

                // Only the first row whose id equals UID is taken; once it is found, no later rows
                // are read.
                while (cursor.moveToNext() && value == null) {
                    if (cursor.getInt(idColumn) == UID) value = cursor.getString(valueColumn)
                }
            } ?: throw NullPointerException("ContentProvider cursor is null")

            value
        } catch (throwable: Throwable) {
            logger.debug(MarkerFactory.getMarker("UID"), "Failed getting UID using ContentProvider.", throwable)
            analytics.logEventIfActive(event = UidFromAppFailedEvent(partnerPackageName, CONTENT_PROVIDER, null, throwable))
            return null
        }

        // An empty string counts as missing, so the caller keeps searching other packages.
        val uidIsValid = uid?.isNotEmpty() ?: false
        return if (uidIsValid) {
            logger.debug(MarkerFactory.getMarker("UID"), "Got UID using ContentProvider: $uid.")
            analytics.logEventIfActive(event = UidFromAppEvent(partnerPackageName, CONTENT_PROVIDER))
            uid
        } else {
            logger.debug(MarkerFactory.getMarker("UID"), "UID from ContentProvider is null or empty.")
            analytics.logEventIfActive(event = UidFromAppFailedEvent(partnerPackageName, CONTENT_PROVIDER, "uid is null or empty", null))
            null
        }
    }

    private companion object {
        const val PARTNER_CONTENT_PROVIDER_URI_PATTERN = "content://%s/%s/%s"
        const val AUTHORITY_SUFFIX = ".o7common.contentprovider"
        const val CP_TABLE_DATA = "data"
        /**
         * This is the row id of the UID entry, and it is also the last path segment of the query
         * URI.
         */
        const val UID = 2
        const val COLUMN_ID = "id"
        const val COLUMN_VALUE = "value"
        const val CONTENT_PROVIDER = "ContentProvider"
    }
}
