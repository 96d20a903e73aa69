/*
 * Declares what an ad adapter offers the app: a setup call, then calls for each ad format. Setup
 * receives a context, the networking, legislation, analytics and app-context services, and an
 * AdLoadListener. Most formats have a load call that reports through AdLifecycleListener and a
 * separate show call that reports through AdEventListener. Banner kinds are run by start and stop
 * pairs that draw into a ViewGroup the caller supplies. Every activity argument is nullable, so
 * implementations have to handle a missing Activity.
 */
package app.adlisteners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtenix.inventory.api.o7.NetworkingService
import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService

interface AdAdapter2 {

    /**
     * The AdLoadListener given here is the only listener passed at setup; every other listener
     * arrives with its own load, show or start call.
     */
    fun init(
        context: Context,
        networkingService: NetworkingService,
        legislationService: LegislationService,
        analyticsService: AnalyticsService,
        appContextService: AppContextService,
        callback: AdLoadListener
    )

    fun appConfigUpdated()

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    fun loadMrec(activity: Activity?, listener: AdLifecycleListener)

    fun startBanners(activity: Activity?, container: ViewGroup, listener: AdEventListener)

    fun startAdjustableBanners(activity: Activity?, container: ViewGroup, listener: AdEventListener)

    fun stopBanners()

    fun stopAdjustableBanners()

    fun showMrec(activity: Activity?, container: ViewGroup, listener: AdEventListener)

    fun closeNative()

    fun closeIxbeVan()

    fun startTtftvBanners(
        activity: Activity?,
        container: ViewGroup,
        listener: AdEventListener
    )

    fun stopTtftvBanners()

    fun loadNative(activity: Activity?, listener: AdLifecycleListener)

    /**
     * Unlike the other show calls, native display takes no container; the caller supplies its own
     * views keyed by String names.
     */
    fun showNative(
        activity: Activity?,
        listener: AdEventListener,
        views: Map<String, View>
    )

    fun loadInterstitial(activity: Activity?, listener: AdLifecycleListener)

    fun loadTtftvInterstitial(activity: Activity?, listener: AdLifecycleListener)

    fun loadRewarded(activity: Activity?, listener: AdLifecycleListener)

    fun loadSplash(activity: Activity?, listener: AdLifecycleListener)

    fun loadIxbeVan(activity: Activity?, listener: AdLifecycleListener)

    fun loadZenmeVia(activity: Activity?, listener: AdLifecycleListener)

    fun loadTalbeVio(activity: Activity?, listener: AdLifecycleListener)

    /**
     * Enablement of ZenmeVia and TalbeVio is read as properties rather than calls;
     * talbeVioIconPath is nullable, so callers have to handle its absence.
     */
    val isZenmeViaEnabled: Boolean
    val isTalbeVioEnabled: Boolean
    val talbeVioIconPath: String?
    val externalDangerousPermissions: List<String>

    fun showInterstitial(activity: Activity?, listener: AdEventListener)

    fun showTtftvInterstitial(activity: Activity?, listener: AdEventListener)

    fun showRewarded(activity: Activity?, listener: AdEventListener)

    fun showSplash(activity: Activity?, listener: AdEventListener)

    fun showIxbeVan(activity: Activity?, container: ViewGroup, listener: AdEventListener)

    fun showZenmeVia(activity: Activity?, listener: AdEventListener)

    fun showTalbeVio(activity: Activity?, listener: AdEventListener)

    fun preloadAdjustableBanners(activity: Activity?, listener: AdLifecycleListener)

    fun bannerPositionChanged()
}
