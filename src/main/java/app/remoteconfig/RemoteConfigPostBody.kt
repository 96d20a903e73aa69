package app.remoteconfig

import android.content.Context
import analytics2.AnalyticsService
import zenvario.ZenvaRio2
import app.environment.CountryManager
import app.environment.PushNotifications
import app.installedapps.AppEnvironment
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.dto.AppData
import com.ixtenix.felis.core.config.dto.PostZenvaRioData
import com.ixtenix.felis.core.config.dto.PostBodyData
import com.ixtenix.felis.core.config.dto.PostUserData
import com.ixtenix.felis.core.config.dto.PushStateData
import felis.util.getSignatureHashes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteConfigPostBody(
    private val context: Context,
    private val environmentInfo: AppEnvironment,
    private val config: Config,
    private val pushNotifications: PushNotifications,
    private val countryManager: CountryManager,
    private val installedApps: FelisHttpRequest,
    private val analytics: AnalyticsService,
    private val compliance: Compliance,
    private val zenvaRio: ZenvaRio2,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun generateBody(): PostBodyData = withContext(dispatcher) {
        val configUrlList = config.getConfigList() ?: emptyList()

        PostBodyData(
            installedApps = withContext(installedApps.dispatcher) {
                installedApps.decodeKeys(configUrlList)
            },
            pushStateData = getPushState(),
            postUserData = getUserData(),
            appData = getAppData(),
        )
    }

    private fun getAppData(): AppData {
        val packageName = context.packageName
        val signatureHashes = getSignatureHashes(context, packageName)

        return AppData(
            signatureHash = signatureHashes.first(),
            android = environmentInfo.getOsVersion()
        )
    }

    private fun getPushState() = pushNotifications.getToken()?.let { token ->
        PushStateData(pushNotifications.isEnabled(), "" + token)
    }

    private suspend fun getUserData(): PostUserData {
        val subjectData = compliance.getSubjectDataProvider().getSubjectData(SubjectData.AgeInfo.Params)
        return PostUserData(
            age = subjectData?.age,
            gender = SubjectData.Gender.fromValue(subjectData?.gender).ordinal,
            country = if (countryManager.isAvailable()
            ) {
                val countryName = countryManager.getCountryName()
                val countryCode = countryManager.getCountryCode()
                // Only sent when it is set and differs from the country code
                countryName?.takeIf { it.isNotEmpty() && it != countryCode }
            } else null,
            firebaseAppInstanceId = analytics.getTrackerName(ExternalTrackerId.Firebase),
            zenvaRioData = getZenvaRioData(),
        )
    }

    suspend fun getZenvaRioData() = zenvaRio.getUserData()?.run {
        PostZenvaRioData(
            userGroup = userGroup,
            playerId = playerId,
        )
    }
}
