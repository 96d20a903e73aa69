/*
 * Builds the POST body for the remote config request. generateBody switches to the injected
 * dispatcher, collects installed apps on the installed-apps dispatcher and then assembles push
 * state, user data and app data. Push state is null when there is no push token, and ZenvaRio data
 * is null when the SDK reports no user.
 */
package app.remoteconfig

import android.content.Context
import analytics2.AnalyticsService
import zenvario.ZenvaRio2
import app.environment.CountryManager
import app.environment.PushNotifications
import app.installedapps.AppEnvironment
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.dto.AppData
import com.ixtenix.felis.core.config.dto.PostZenvaRioData
import com.ixtenix.felis.core.config.dto.PostBodyData
import com.ixtenix.felis.core.config.dto.PostUserData
import com.ixtenix.felis.core.config.dto.PushStateData
import felis.util.AppSignatures
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteConfigPostBody(
    private val context: Context,
    private val environmentInfo: AppEnvironment,
    private val config: Config,
    private val pushNotifications: PushNotifications,
    private val countryManager: CountryManager,
    private val installedApps: InstalledApps,
    private val analytics: AnalyticsService,
    private val compliance: Compliance,
    private val zenvaRio: ZenvaRio2,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun generateBody(): PostBodyData = withContext(dispatcher) {
        // A null external-apps list from config becomes an empty list, so the collector always
        // gets a list.
        val configUrlList = config.getExternalApps() ?: emptyList()

        PostBodyData(
            installedApps = withContext(installedApps.dispatcher) {
                InstalledAppsCollector(installedApps, configUrlList).collect()
            },
            pushState = getPushState(),
            userData = getUserData(),
            appData = getAppData(),
        )
    }

    private fun getAppData(): AppData {
        val packageName = context.packageName
        val signatureHashes = AppSignatures.getSignatureHashes(context, packageName)

        // The first signature hash is sent; with no hashes the fingerprint is null.
        return AppData(
            certificateFingerprint = signatureHashes.firstOrNull(),
            installerPackageName = environmentInfo.getOsVersion()
        )
    }

    /**
     * The token is turned into text by string concatenation, and the enabled flag is read only
     * when a token exists.
     */
    private fun getPushState() = pushNotifications.getToken()?.let { token ->
        PushStateData(pushNotifications.isEnabled(), "" + token)
    }

    /**
     * Country is sent only when the country manager is available, and the Firebase tracker name is
     * sent as the tracking id.
     */
    private suspend fun getUserData(): PostUserData {
        // The compliance API hands out no subject data (birth year, gender), so none is sent.
        return PostUserData(
            ageGateBirthYear = null,
            ageGateGender = null,
            userChosenCountryCode = if (countryManager.isAvailable()
            ) {
                // With name "Germany" and code "DE", "Germany" is sent. A name of "DE" or "" sends
                // null.
                val countryName = countryManager.countryName
                val countryCode = countryManager.countryCode
                // Only sent when it is set and differs from the country code
                countryName?.takeIf { it.isNotEmpty() && it != countryCode }
            } else null,
            puaFirebaseTrackingId = analytics.getTrackerName(ExternalTrackerId.Firebase),
            zenvaRioUserGridData = getZenvaRioData(),
        )
    }

    /**
     * Maps userGroup to the age group and playerId to the player id, or yields null when
     * getUserData returns null.
     */
    suspend fun getZenvaRioData() = zenvaRio.getUserData()?.run {
        PostZenvaRioData(
            userAgeGroup = userGroup,
            gapiPlayerId = playerId,
        )
    }
}
