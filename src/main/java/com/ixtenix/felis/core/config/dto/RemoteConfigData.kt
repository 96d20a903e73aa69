package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The remote config response of the talkingFriends endpoint, read by RemoteConfigDataJsonAdapter.
 * Every section is optional.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(
    @Json(name = "THIS_IS_A_BACKEND_OVERRIDDEN_GRID") val backendOverriddenGrid: String? = null,
    @Json(name = "gts") val gts: Long? = null,
    @Json(name = "eAs") val externalApps: List<ExternalAppData>? = null,
    @Json(name = "sDL") val serviceDiscovery: ServiceDiscoveryData? = null,
    @Json(name = "generatedUid") val generatedUid: String? = null,
    @Json(name = "clientCountryCode") val clientCountryCode: String? = null,
    @Json(name = "uSD") val userSupport: UserSupportData? = null,
    @Json(name = "pnp") val pnp: String? = null,
    @Json(name = "dI") val deviceInfo: DeviceInfoData? = null,
    @Json(name = "nUB") val nativePrivacyPolicyBanner: NativePrivacyPolicyBannerData? = null,
    @Json(name = "updateUrl") val updateUrl: String? = null,
    @Json(name = "updateTitle") val updateTitle: String? = null,
    @Json(name = "updateAction") val updateAction: String? = null,
    @Json(name = "ad") val ad: Ad? = null,
    @Json(name = "activeEventGroups") val activeEventGroups: List<String>? = null,
    @Json(name = "reportingId") val reportingId: String? = null,
    @Json(name = "firstInstall") val firstInstall: Boolean? = null,
    @Json(name = "uD") val userData: UserData? = null,
    @Json(name = "h") val h: Boolean? = null,
    @Json(name = "vGU") val vGU: String? = null,
    @Json(name = "ext") val ext: Ext? = null,
    @Json(name = "cT") val connectivityTest: ConnectivityTestData? = null,
    @Json(name = "dGC") val debugGridConfig: DebugGridConfigData? = null,
    @Json(name = "aAGC") val zenvaRio: ZenvaRioData? = null,
    @Json(name = "rNP") val rNP: String? = null,
)
