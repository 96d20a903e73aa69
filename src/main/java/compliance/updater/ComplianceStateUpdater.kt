/*
 * Decides whether the compliance configuration must be fetched again, and fetches it when needed.
 * isUpdateRequired compares three values kept in the shared preference store with the current
 * state: the saved home country, the time of the last successful fetch and the app version code at
 * that fetch. If any one differs, an update is due. doUpdate then posts the collector payload with
 * retries, parses and saves the returned ComplianceModuleConfig, and derives the compliance mode
 * from it. It writes those stored values back in a fixed order, so a failure partway through
 * leaves the remaining triggers in place for the next check.
 */
package compliance.updater

import analytics2.AnalyticsService
import app.compliance.PreferenceCollectionController
import androidx.core.content.pm.PackageInfoCompat
import app.compliance.event.BundleSource
import app.compliance.event.VendorListType
import app.provider.FelisLog
import app.util2.CountryManager
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.SubjectContext
import compliance.state.RetryUtils
import app.json.JsonSerializer
import compliance2.PersistenceDataController
import http2.HttpMethod
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import org.slf4j.MarkerFactory

class ComplianceStateUpdater(
    analytics: AnalyticsService,
    jsonParser: JsonSerializer,
    private val networkingService: NetworkingService,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceCollectorController: PreferenceCollectionController
) : ComplianceStateUpdaterBase(analytics, sharedPreferencesDataProvider, jsonParser) {

    override fun getPayloadType() = VendorListType.COMPLIANCE_MODULE_PAYLOAD

    override val priority = UpdatePriority.FIRST

    override fun isUpdateRequired(subjectContext: SubjectContext) : Boolean {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired")
        var updateRequired = false

        // Reads as null when no country has been saved, so a context whose homeCountry is also
        // null does not count as a change.
        val lastSavedHomeCountry = sharedPreferencesDataProvider.getPreferencesFor(HOME_COUNTRY_SP_NAME)
            .getString(HOME_COUNTRY_SP_NAME, null)

        val homeCountryChanged = subjectContext.homeCountry != lastSavedHomeCountry

        if (homeCountryChanged) {
            updateRequired = true
        }

        // Despite the key name, this holds the time of the last successful fetch, written in
        // doUpdate. A missing value reads as 0, so the difference is the whole current epoch time
        // and the data counts as expired.
        val expirationTime = sharedPreferencesDataProvider
            .getPreferencesFor(EXPIRATION_TIME_SP_NAME)
            .getLong(EXPIRATION_TIME_SP_NAME, 0)

        val dataHasExpired = if (expirationTime < 0) {
            // In case the expiration date is invalid we mark it as expired
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "EXPIRATION_TIME_SP_NAME is negative. Marking data as expired."
            )
            true
        } else{
            val diff = System.currentTimeMillis() - expirationTime
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "EXPIRATION_TIME time difference is ${TimeUnit.MILLISECONDS.toSeconds(diff)} seconds."
            )
            // Example: data fetched at 10:00 and checked at 09:00 the next day gives 23 h, which
            // is under the 86,400,000 ms interval, so it has not expired. At 10:00 exactly the
            // difference equals the interval and the data counts as expired.
            diff >= updateIntervalMillis
        }
        if (dataHasExpired) {
            updateRequired = true
        }

        // A missing value reads as 0, so any positive installed version code counts as newer and
        // forces the first fetch.
        val lastKnownVersionCode = sharedPreferencesDataProvider.getPreferencesFor(LAST_KNOWN_VERSION_CODE)
            .getLong(LAST_KNOWN_VERSION_CODE, 0)

        // Only an increase triggers a fetch; a lower installed version code does not.
        if (versionCode > lastKnownVersionCode) {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Version code has changed. Updating")
            updateRequired = true
        }

        if (updateRequired) {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating")
        } else {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Not updating.")
        }
        return updateRequired
    }

    @Throws(IOException::class)
    override suspend fun doUpdate(subjectContext: SubjectContext): BundleSource {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating")
        // Stored before the fetch, so a failed fetch still clears the home-country trigger. The
        // expiration and version triggers stay set because they are written only after success.
        sharedPreferencesDataProvider.putValue(HOME_COUNTRY_SP_NAME, subjectContext.homeCountry)
        // The body is rebuilt inside the retried block, so each attempt serialises the payload
        // from the controller's current persisted data.
        val newData: InputStream = RetryUtils.retryWithBackoff {
            val body = persistenceDataController.toJson(PreferenceCollectorPayload::class.java, persistenceDataController.buildPayload())
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "Shared preferences: ${sharedPreferencesDataProvider.getAllValues()}"
            )
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "Persisted data: ${persistenceDataController.complianceModuleConfig}"
            )
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Fetching data from servers.")
            networkingService.fetch(
                HttpMethod.POST,
                REST_COMPLIANCE_V1_EVALUATE,
                body,
                queryParams = getParams(subjectContext),
                tag = TRANSACTION_ID
            )
        }
        // Reads the whole response; a null parse result throws here, and the base class treats
        // that as a failed update.
        val componentConfigs = newData.parseStream(ComplianceModuleConfig::class.java)!!

        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Data from servers.")
        // Written only after a successful parse, so a failed fetch leaves the old time and the
        // next isUpdateRequired still sees the data as expired.
        sharedPreferencesDataProvider.putValue(EXPIRATION_TIME_SP_NAME, System.currentTimeMillis())

        // Must run before the mandatory check below, which reads the collectors back from the
        // controller's just-saved config.
        persistenceDataController.saveComplianceModuleConfig(componentConfigs)

        // Check for mandatory to show collectors in order to determine whether we are in
        // protected or unprotected state.
        val mandatoryPreferenceCollector =
            persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors
                ?.firstOrNull { it.mandatoryToShow && it.show && preferenceCollectorController.isEvaluatorsSatisfied(it) }

        // PROTECTED when at least one collector is mandatory to show, shown, and has its
        // evaluators satisfied. A null collector list or no match gives UNPROTECTED.
        val newMode = if (mandatoryPreferenceCollector != null) {
            ComplianceMode.PROTECTED
        } else {
            ComplianceMode.UNPROTECTED
        }
        sharedPreferencesDataProvider.setComplianceMode(newMode)

        // Stored last, so if any earlier step throws, the version-code trigger stays set for the
        // next check.
        sharedPreferencesDataProvider.putValue(LAST_KNOWN_VERSION_CODE, versionCode)
        return BundleSource.REMOTE
    }

    /**
     * Queries the package manager on every read; each check and each successful update reads it
     * once.
     */
    private val versionCode: Long
        get() = sharedPreferencesDataProvider.context.let {
            PackageInfoCompat.getLongVersionCode(it.packageManager.getPackageInfo(it.packageName, 0))
        }

    /**
     * Example: homeCountry "DE" with the override disabled gives {hC=DE}. With the override
     * enabled and set to "FR", it gives {hC=DE, cCO=FR}. A null home country omits hC.
     */
    private fun getParams(subjectContext: SubjectContext): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        subjectContext.homeCountry?.let { params[HOME_COUNTRY] = it }
        // The user's country code override is sent only while the override is enabled.
        if (CountryManager.isCountryCodeOverrideEnabled(sharedPreferencesDataProvider.context)) {
            CountryManager.getUserCountryCodeOverride(sharedPreferencesDataProvider.context)?.let{ params[DETECTED_COUNTRY] = it }
        }
        return params
    }

    companion object {
        private const val TRANSACTION_ID = "YOUR_SERVICE_APP_ID"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, so stored data stays fresh for one day.
         */
        private const val updateIntervalMillis = 24 * 60 * 60 * 1000L
        private const val HOME_COUNTRY = "hC"
        private const val DETECTED_COUNTRY = "cCO"
        private const val HOME_COUNTRY_SP_NAME = "O7Compliance_HomeCountry"
        private const val EXPIRATION_TIME_SP_NAME = "O7Compliance_DataUpdateTimeSPKey"
        private const val LAST_KNOWN_VERSION_CODE = "O7Compliance_LastKnownVersionCode"
        private const val REST_COMPLIANCE_V1_EVALUATE = "/rest/compliance/v1/evaluate"
    }
}
