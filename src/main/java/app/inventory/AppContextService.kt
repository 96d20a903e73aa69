/*
 * Answers the ad layer's questions about the app, device, consent, config and billing by
 * delegating to injected services. Config lookups run inside NavidadModule.runBlockingWithTimeout,
 * and a null result there becomes an empty list or a fallback value. The init block resolves the
 * offline banner drawables once, and getOfflineBanner rotates through them with the bannerIndex
 * counter.
 */
package app.inventory

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import com.ixtenix.hank2.R
import app.installedapps.AppEnvironment

class AppContextService(
    val context: Context,
    val connectivity: ConnectivityObserver,
    val installedApps: InstalledAppsProvider,
    val appInfo: AppEnvironment,
    val compliance: Compliance,
    val config: Config,
    val billing: Billing,
    val session: Session
) : app.ads.spi.AppContextService {
    /**
     * Only ever increases; the modulo on read turns it into a valid position in bannerIds.
     */
    var bannerIndex = 0
    var bannerIds: List<Int>

    /**
     * Turns each name in the offline banner string array into a drawable id; names with no
     * matching drawable give id 0 and are skipped.
     */
    init {
        val arrayList = ArrayList<Int>()
        val resources = context.resources
        for (str in resources.getStringArray(R.array.felis_inventory_offline_banners)) {
            val identifier = resources.getIdentifier(str, "drawable", context.packageName)
            if (identifier > 0) {
                arrayList.add(identifier)
            }
        }
        bannerIds = arrayList
    }

    // Cycles through the offline banners; any failure yields no banner
    override fun getOfflineBanner(): Bitmap? {
        return runCatching {
            if (bannerIds.isNotEmpty()) {
                val resources = context.resources
                val bannerIds2 = bannerIds
                // With three banners, successive calls use positions 0, 1, 2, 0 and so on; the
                // index advances before decoding, so a failed decode still moves on to the next
                // banner.
                BitmapFactory.decodeResource(resources, bannerIds2[bannerIndex++ % bannerIds2.size])
            } else {
                null
            }
        }.getOrNull()
    }

    override fun getInstalledApps(): List<String> {
        // The calling thread blocks for this lookup; a null result from the helper yields an empty
        // list.
        val list = NavidadModule.runBlockingWithTimeout {
            installedApps.getInstalledApps().map { it.packageName }
        }
        return list ?: emptyList()
    }

    override fun getUid(): String? {
        return appInfo.getUid()
    }

    override fun isSmartBannerEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.felis_inventory_smart_banner_enabled)
    }

    override fun getAdvertisingId(): String? {
        return compliance.preferences.getConsent()?.id
    }

    override fun getServiceDiscoveryPriorityList(baseUrl: String): List<String> {
        // Only one base URL value is served, and any other value throws before the config is read.
        if (baseUrl != "aTUs") {
            throw IllegalStateException("baseUrl '$baseUrl' it is not supported")
        }
        val list = NavidadModule.runBlockingWithTimeout {
            config.getServiceUrls()?.navidadAnalyticsUrlProviderList ?: emptyList()
        }
        return list ?: emptyList()
    }

    override fun getReportingId(): String? {
        // Null when the helper returns null, or when the awaited config or its generated id is
        // absent.
        return NavidadModule.runBlockingWithTimeout { config.awaitConfig()?.generatedUid }
    }

    override fun getApp(): String {
        return appInfo.getAppId()
    }

    override fun getAppVersion(): String {
        return appInfo.getAppVersion()
    }

    override fun getPlatform(): String {
        return appInfo.getPlatform()
    }

    // Falls back to the device country when the config has none
    override fun getUserCountry(): String {
        val str = NavidadModule.runBlockingWithTimeout { config.getUserInfo()?.countryCode }
        return str ?: appInfo.getCountryCode()
    }

    override fun isOnline(): Boolean {
        return connectivity.hasInternet()
    }

    override fun isPaidUser(): Boolean {
        return billing.isPaidUser()
    }
}
