/*
 * Supplies splash-type AdMob providers. Each create call builds a new AdmobAppOpenAdapter with its
 * own request factory and an AdConfigReader named "AdMob", and a null payload becomes an empty
 * map.
 */
package admob

import ad.type.AdType
import ads.adapters2.AdMobAdapterBase
import app.ads.AppServices
import app.ads.api.AdProvider

class AdmobAppOpenFactory(private var appServices: AppServices) :
    AdMobAdapterBase() {

    override fun create(
        placements: Map<String, String>, payloadMap: Map<String, Any>?,
        isPersonalized: Boolean
    ): AdProvider {
        return AdmobAppOpenAdapter(
            placements,
            payloadMap ?: emptyMap(),
            isPersonalized,
            AdRequestFactory(),
            AdConfigReader(appServices, "AdMob")
        )
    }

    override fun getAdType(): AdType = AdType.SPLASH
}
