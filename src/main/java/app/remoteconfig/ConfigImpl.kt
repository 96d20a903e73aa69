/*
 * Exposes the remote configuration through the Config interface, with most calls handed straight
 * to the RemoteConfigRepository. Each section getter fetches the whole config via getConfig and
 * picks one field, giving null when no config is available. getLiveData turns any suspend query
 * into a LiveData. The query runs once in the given scope at once and again whenever the
 * repository reports Done, and only the first result and later changes are published.
 */
package app.remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.domain.Ads
import app.config.AnalyticsConfig
import app.config.ConfigRoot
import app.config.ConnectivityTest
import app.config.DeviceInfo
import app.config.ExternalApp
import app.config.General
import app.config.ReportResult
import app.config.SdkEvent
import app.config.ServiceUrls
import app.config.UserInfo
import app.config.UserSupport
import app.config.VideoGallery2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ConfigImpl(val repository: RemoteConfigRepository, val scope: CoroutineScope) :
    Config {
    override val configLiveData: LiveData<ReportResult>
        get() = repository.configLiveData

    override fun refresh(sdkEvent: SdkEvent?) = repository.refresh(sdkEvent)

    override suspend fun getRawData(): String? = repository.getRawData()

    override suspend fun awaitConfig(): ConfigRoot? = repository.getConfig()

    override suspend fun getUserInfo(): UserInfo? = repository.getConfig()?.user

    override suspend fun getDeviceInfo(): DeviceInfo? = repository.getConfig()?.deviceInfo

    override suspend fun getTimeStamp(): Long? = repository.getConfig()?.timeStamp

    override suspend fun getServiceUrls(): ServiceUrls? = repository.getConfig()?.serviceUrls

    override suspend fun getExternalApps(): List<ExternalApp>? =
        repository.getConfig()?.externalApps

    override suspend fun getUserSupport(): UserSupport? = repository.getConfig()?.userSupport

    override suspend fun getConnectivityTest(): ConnectivityTest? =
        repository.getConfig()?.connectivityTest

    override suspend fun getAnalytics(): AnalyticsConfig? = repository.getConfig()?.analytics

    override suspend fun getVideoGallery(): VideoGallery2? = repository.getConfig()?.videoGallery

    override suspend fun getAds(): Ads? = repository.getConfig()?.ads

    override suspend fun getGeneral(): General? = repository.getConfig()?.general

    /**
     * Each call builds its own MediatorLiveData, so separate callers get independent streams and
     * independent query runs.
     */
    override fun <T : Any> getLiveData(block: suspend Config.() -> T?): LiveData<T> {
        val liveData = MediatorLiveData<T>()

        // Shared by every coroutine launched for this LiveData, so only the very first result is
        // posted without a comparison, even if it is null.
        var isFirst = true

        // reads the value and publishes it when it is the first one or has changed
        fun updateValue(): Job = scope.launch {
            // The block runs with this ConfigImpl as receiver, so it can call any getter, for
            // example { getAds() }.
            val new = this@ConfigImpl.block()
            if (!isFirst) {
                val old = liveData.value
                // Compared with equals, so a refresh that yields an equal Ads object posts nothing
                // new.
                if (old != new) {
                    isFirst = false
                    // postValue is used because the scope's coroutine may run off the main thread.
                    liveData.postValue(new)
                }
            } else {
                isFirst = false
                liveData.postValue(new)
            }
        }

        // read the value again each time the remote config is done loading
        liveData.addSource(configLiveData) {
            // Other ReportResult values are ignored.
            if (it is ReportResult.Done)
                updateValue()
        }

        // The initial read gives observers a value without waiting for the next Done report.
        updateValue()
        return liveData
    }
}
