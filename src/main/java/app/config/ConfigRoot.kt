/*
 * Immutable snapshot of the whole app configuration: a timestamp, external apps, service URLs,
 * analytics, ads, general, user, gallery, debug and device settings. Support, device info, native
 * config, connectivity test and zenvaRio are nullable and may be missing.
 */
package app.config

import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.ZenvaRio

data class ConfigRoot(
    val timeStamp: Long,
    val generatedUid: String?,
    val externalApps: List<ExternalApp>,
    val serviceUrls: ServiceUrls,
    val userSupport: UserSupport?,
    val deviceInfo: DeviceInfo?,
    val nativeAppConfig: NativeAppConfig?,
    val analytics: AnalyticsConfig,
    val ads: Ads,
    val general: General,
    val user: UserInfo,
    val videoGallery: VideoGallery2,
    val debugInfo: DebugInfo,
    val connectivityTest: ConnectivityTest?,
    val zenvaRio: ZenvaRio?,
)
