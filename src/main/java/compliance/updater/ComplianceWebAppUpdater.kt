/*
 * Keeps the on-device compliance web bundle in step with the preference collectors listed in the
 * persisted module config, choosing between the bundled local copy and a downloaded remote one.
 * isUpdateRequired and doUpdate both rely on findLatestCollector, which compares collector
 * versions with the version stored in shared preferences under COMPLIANCE_WEB_BUNDLE_VERSION. A
 * remote update clears the ready and available flags, fetches a zip stream (retried for major
 * bumps, tried once for minor ones), wipes the ROOT_FOLDER_NAME folder under internal storage and
 * unpacks into it through ZipExtractor. Only after a successful unpack are the flags raised again
 * and the new version stored, so the flags report a usable remote bundle only once its files are
 * on disk.
 */
package compliance.updater

import analytics2.AnalyticsService
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.json.JsonSerializer
import compliance2.PersistenceDataController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipInputStream
import app.compliance.event.BundleSource
import app.compliance.event.VendorListType
import app.compliance.event.WebAppUpdaterError
import compliance.model.SubjectContext
import compliance.state.BumpUpdateState
import compliance.state.IabException
import compliance.state.RetryUtils
import compliance.state.VersionComparator
import http2.HttpMethod
import org.slf4j.MarkerFactory

internal class ComplianceWebAppUpdater(
    private val analytics: AnalyticsService,
    jsonParser: JsonSerializer,
    private val networkingService: NetworkingService,
    private val sharedPreferencesProvider: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val environmentInfo: AppEnvironment
) : ComplianceStateUpdaterBase(analytics, sharedPreferencesProvider, jsonParser) {
    /**
     * Single comparator used for every version ordering and bump classification in this class, so
     * all decisions share one notion of "newer".
     */
    private val versionComparator: VersionComparator = VersionComparator()

    init {
        // Store the initial version when no web bundle version has been saved yet
        if (sharedPreferencesProvider.getPreferencesFor(COMPLIANCE_WEB_BUNDLE_VERSION).getString(COMPLIANCE_WEB_BUNDLE_VERSION, null) == null) {
            sharedPreferencesProvider.putValue(COMPLIANCE_WEB_BUNDLE_VERSION, INITIAL_VERSION)
        }
    }

    /**
     * Returns true in two cases: the stored version is a different string that the comparator
     * ranks at or below OFFLINE_VERSION, or the config lists a collector newer than the stored
     * version; otherwise false.
     */
    override fun isUpdateRequired(subjectContext: SubjectContext): Boolean {
        FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "compliance.updater.ComplianceWebAppUpdater.isUpdateRequired")

        getCurrentVersion().let {
            // The string check stops the exact OFFLINE_VERSION value from forcing an update on
            // every call, since the comparison alone is also >= 0 when the versions are equal.
            if (versionComparator.compare(OFFLINE_VERSION, it) >= 0 && it != OFFLINE_VERSION) {
                FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "compliance.updater.ComplianceWebAppUpdater.isUpdateRequired, update forced do to offline version")
                return true
            }
        }

        findLatestCollector().let {
            if (it != null) {
                FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "compliance.updater.ComplianceWebAppUpdater.isUpdateRequired, update needed")
                return true
            }
        }
        FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "compliance.updater.ComplianceWebAppUpdater.isUpdateRequired, no update")
        return false
    }

    override val priority: UpdatePriority = UpdatePriority.SECOND

    override suspend fun doUpdate(subjectContext: SubjectContext): BundleSource {
        FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "compliance.updater.ComplianceWebAppUpdater.doUpdate")
        // Computed again here rather than passed from isUpdateRequired, so the decision reflects
        // the config and stored version at the moment of the update.
        val preferenceCollector: SubjectPreferenceCollector? = findLatestCollector()
        // A missing newer collector, or one the comparator does not rank above OFFLINE_VERSION,
        // selects the packaged local bundle: the remote flag is cleared, the version pinned to
        // OFFLINE_VERSION, the bundle marked ready and the remote folder deleted.
        if (preferenceCollector == null || versionComparator.compare(OFFLINE_VERSION, preferenceCollector.version) >= 0) {
            FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "Remove remote web bundle, local will be used instead")
            sharedPreferencesProvider.setRemoteWebBundleAvailable(false)
            sharedPreferencesProvider.putValue(COMPLIANCE_WEB_BUNDLE_VERSION, OFFLINE_VERSION)
            sharedPreferencesProvider.setWebBundleReady(true)
            deleteRemote()
            return BundleSource.LOCAL
        } else {
            doUpdateRemoteWebBundle(preferenceCollector)
            return BundleSource.REMOTE
        }
    }

    override fun getPayloadType(): VendorListType {
        return VendorListType.PREFERENCE_COLLECTOR_WEBAPP_BUNDLE
    }

    private suspend fun doUpdateRemoteWebBundle(subjectPreferenceCollector: SubjectPreferenceCollector) {
        val preferenceCollectorVersionFromServer = subjectPreferenceCollector.version
        FelisLog.logger.debug(
            MarkerFactory.getMarker("Compliance"),
            "Halt WebView until remote Preference Collector $preferenceCollectorVersionFromServer is downloaded"
        )

        // Both flags drop before any network or disk work, so while the download and unpack run
        // the bundle is reported neither ready nor remotely available.
        sharedPreferencesProvider.setWebBundleReady(false)
        sharedPreferencesProvider.setRemoteWebBundleAvailable(false)
        // The stream is fetched before the old folder is deleted; if the fetch throws, this method
        // exits here and the existing files are left untouched.
        val inputStream = getRemoteWebBundleInputStream(subjectPreferenceCollector)
        val targetDir = File(environmentInfo.getInternalStoragePath(), ROOT_FOLDER_NAME)
        // When deletion fails, nothing is unpacked and the stored version is set to null, so
        // getCurrentVersion falls back to INITIAL_VERSION on the next check.
        val deleteRecursive = targetDir.deleteRecursively()

        if (deleteRecursive) {
            targetDir.mkdirs()
            // IOException (which includes ZipException from the path check) and
            // IllegalArgumentException count as a failed unpack and are only logged; any other
            // exception propagates out of the update.
            val success = runCatching {
                ZipExtractor.unzip(inputStream, targetDir)
            }.onFailure { ex ->
                when (ex) {
                    is IOException,
                    is IllegalArgumentException -> {
                        FelisLog.logger.error(MarkerFactory.getMarker("Compliance"), "ZIP unpacking unsuccessful", ex)
                    }

                    else -> throw ex // rethrow unexpected exceptions
                }
            }.isSuccess

            // On failure both flags stay false and the stored version is unchanged, so a later
            // findLatestCollector still sees the same collector as newer.
            if (success) {
                sharedPreferencesProvider.setRemoteWebBundleAvailable(true)
                sharedPreferencesProvider.putValue(COMPLIANCE_WEB_BUNDLE_VERSION, preferenceCollectorVersionFromServer)
                sharedPreferencesProvider.setWebBundleReady(true)
            } else {
                FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] update unpack failed")
                analytics.logEventIfActive(WebAppUpdaterError("update-unpack-fail"))
            }
            FelisLog.logger.debug(
                MarkerFactory.getMarker("Compliance"),
                "Remote preference collector update done: $preferenceCollectorVersionFromServer"
            )
        } else {
            FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] update delete failed")
            analytics.logEventIfActive(WebAppUpdaterError("update-delete-recursive-fail"))
            sharedPreferencesProvider.putValue(COMPLIANCE_WEB_BUNDLE_VERSION, null)
        }
    }

    /**
     * Removes the whole extracted remote bundle folder; the result of the delete is ignored.
     */
    private fun deleteRemote() {
        File(environmentInfo.getInternalStoragePath(), ROOT_FOLDER_NAME).deleteRecursively()
    }

    object ZipExtractor {
        /**
         * Extracts every entry of the zip stream into directory; the directory must already exist,
         * and the stream is closed when extraction ends because ZipInputStream.use closes it.
         */
        fun unzip(stream: InputStream, directory: File) {
            if (!directory.isDirectory) {
                throw IOException("Destination is not a directory.")
            }
            ZipInputStream(stream).use { zipInput ->
                val buffer = ByteArray(1024)
                var entry: ZipEntry?
                while (zipInput.nextEntry.also { entry = it } != null) {
                    // Check if there is a Zip vulnerability
                    val entryName = entry?.name
                    // A null entry name maps to the empty string, which resolves to directory
                    // itself and is then rejected by the prefix check because it lacks the
                    // trailing separator.
                    val file = File(directory, entryName.orEmpty())
                    val filePath = file.canonicalPath

                    // Comparing canonical paths rejects entries that escape the target, for
                    // example "../x" resolves outside directory and throws instead of being
                    // written.
                    if (!filePath.startsWith(directory.canonicalPath + File.separator)) {
                        throw ZipException("Illegal name: $entryName")
                    }

                    // end check for zip vulnerability
                    if (entry?.isDirectory == true) {
                        file.mkdirs()
                    } else {
                        // Each file is written through the shared 1024-byte buffer; parent folders
                        // are not created here, so a file entry only succeeds if its folder entry
                        // came first or the file sits at the top level.
                        val fos = FileOutputStream(file)
                        var len: Int
                        while (zipInput.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                        fos.close()
                        zipInput.closeEntry()
                    }
                }
            }
        }
    }

    /**
     * Scans the collector list keeping the one strictly newer than the running maximum, which
     * starts at the stored version; for stored 2.1.0 and collectors [2.3.0, 2.2.0, 2.3.0] the
     * first 2.3.0 wins because ties do not replace it. A null or empty list, or no newer entry,
     * gives null.
     */
    private fun findLatestCollector(): SubjectPreferenceCollector? {
        val dynamicData = persistenceDataController.complianceModuleConfig
        val fromCollectorsList = dynamicData.subjectPreferenceCollectors ?: return null
        var latestVersion = getCurrentVersion()
        FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "Looking for newer version than: $latestVersion")
        var foundCollector: SubjectPreferenceCollector? = null

        for (collector in fromCollectorsList) {
            val precedence = versionComparator.compare(collector.version, latestVersion)
            if (precedence > 0) {
                latestVersion = collector.version
                foundCollector = collector
            }
        }

        FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "Finished looking for newer version, found:  $latestVersion")
        return foundCollector
    }

    /**
     * Falls back to INITIAL_VERSION when nothing is stored, including after the null written on a
     * failed delete.
     */
    private fun getCurrentVersion() =
        sharedPreferencesProvider.getPreferencesFor(COMPLIANCE_WEB_BUNDLE_VERSION).getString(COMPLIANCE_WEB_BUNDLE_VERSION, null) ?: INITIAL_VERSION

    /**
     * Only MAJOR and MINOR bumps lead to a download; any other state from the comparator throws
     * IllegalStateException, which escapes doUpdate.
     */
    private suspend fun getRemoteWebBundleInputStream(subjectPreferenceCollectorFromServer: SubjectPreferenceCollector): InputStream =
        when (versionComparator.getBumpUpdateState(subjectPreferenceCollectorFromServer.version, getCurrentVersion())) {
            BumpUpdateState.MAJOR -> makeRequestForMajorVersionChange(subjectPreferenceCollectorFromServer.content)
            BumpUpdateState.MINOR -> makeRequestForMinorVersionChange(subjectPreferenceCollectorFromServer.content)
            else -> throw IllegalStateException()
        }

    // a major version change is fetched with retries and backoff
    private suspend fun makeRequestForMajorVersionChange(url: String): InputStream {
        // If all retries fail the exception propagates and the ready flag stays false, unlike the
        // minor path.
        return RetryUtils.retryWithBackoff {
            networkingService
                .fetch(
                    method = HttpMethod.GET,
                    url = url
                )
        }
    }

    // a minor version change is fetched once; on failure the web bundle is marked ready again
    private suspend fun makeRequestForMinorVersionChange(url: String): InputStream {
        // Both catch branches act the same: the ready flag is restored so the bundle is no longer
        // reported as waiting, while the available flag stays false, then the original exception
        // is rethrown.
        try {
            return networkingService
                .fetch(
                    method = HttpMethod.GET,
                    url = url
                )
        } catch (ex: IabException) {
            sharedPreferencesProvider.setWebBundleReady(true)
            throw ex
        } catch (ex: Exception) {
            sharedPreferencesProvider.setWebBundleReady(true)
            throw ex
        }
    }

    private companion object {
        /**
         * INITIAL_VERSION has the same value, so a freshly initialised store does not trigger the
         * forced update in isUpdateRequired.
         */
        const val OFFLINE_VERSION = "2.0.0"
        const val ROOT_FOLDER_NAME = "o7compliance"
        /**
         * Used both as the preference file selector and as the key inside it, and read by
         * getCurrentVersion and the init block.
         */
        const val COMPLIANCE_WEB_BUNDLE_VERSION = "O7Compliance_WebBundleVersion"

        const val INITIAL_VERSION = "2.0.0"
    }
}
