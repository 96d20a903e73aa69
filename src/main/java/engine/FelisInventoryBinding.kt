/*
 * Connects the engine's ad requests to the Inventory service and reports outcomes back through
 * engineMessenger as named events and messages. Banner, interstitial loading and the isAdsEnabled
 * flag all use the same eligibility rule: the user is not paid, or the app runs from a China
 * store. Show calls set the app state tracker to a SHOW state first, then to CLOSED when the ad
 * closes, fails or cannot be shown. The constructor subscribes to billing status changes, which
 * can hide the banner. The native ad callbacks do nothing here.
 */
package engine

import android.content.Context
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsService
import app.ads.interstitial.InterstitialAdapterFactory
import app.event.RewardedVideoViewEvent
import app.provider.FelisLog
import dagger.Lazy
import app.state.AppStateTracker
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.inventory.InventoryResult
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.banner.Banner
import felis.util.ChinaStoreDetector
import kotlinx.coroutines.launch
import org.slf4j.Marker
import org.slf4j.MarkerFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The ixbeVanBinding dependency is wrapped in Lazy, so it is created only when ixbeVan is first
 * read.
 */
class FelisInventoryBinding(
    private val activity: FragmentActivity,
    private val inventory: Inventory,
    private val bannerHostContainer: RelativeLayout,
    private val engineMessenger: EngineMessenger,
    private val billingBinding: BillingBinding,
    private val analytics: AnalyticsService,
    private val appStateMetadataTracker: AppStateTracker,
    interstitialCrosspromoFactory: InterstitialAdapterFactory,
    private val context: Context,
    private val selsaNixBinding: InventoryBinding.SelsaNixBinding,
    private val ixbeVanBinding: Lazy<InventoryBinding.IxbeVanBinding>,
) : InventoryBinding {
    private val logTag: String = "FelisInventoryBinding"
    private val LOG: Marker = MarkerFactory.getMarker(logTag)

    /**
     * Holds the banner state last applied by setBannerAdVisible. It is true only when a show was
     * requested and the eligibility rule allowed it.
     */
    private var bannerAdVisible = AtomicBoolean(false)

    init {
        // Each billing status change is passed to the inventory first. When billing becomes
        // enabled outside a China store, the banner is hidden and _OnAdsEnabled is sent with the
        // text of !enabled, which is "false" in that branch.
        val statusListener =
            object : Billing.BillingStatusListener {
                override fun onStatusChanged(enabled: Boolean) {
                    inventory.notifyConfigUpdated(enabled)

                    if (enabled && !ChinaStoreDetector.isChinaStore(context)) {
                        setBannerAdVisible(false)
                        engineMessenger.sendEvent("_OnAdsEnabled", (!enabled).toString())
                    }
                }
            }
        // Registration happens during construction, so status changes reach this instance from
        // then on.
        BillingProxy.addStatusListener(statusListener)
        inventory.adProviderService.addAdapterProxyProvider(interstitialCrosspromoFactory)
    }

    /**
     * The inventory must also be ready. For example, a paid user outside a China store gets false
     * even when the inventory is ready.
     */
    override val isAdsEnabled: Boolean get() = inventory.isReady && (!billingBinding.isPaidUser() || ChinaStoreDetector.isChinaStore(context))

    override val isBannerAdVisible: Boolean get() = bannerAdVisible.get()

    override fun setBannerAdVisible(visible: Boolean) {
        // logger lookup only; nothing is logged here
        FelisLog.getLogger()

        // A request for visible=true from a paid user outside a China store falls into the else
        // branch, so the banner is hidden instead.
        if (visible && (!billingBinding.isPaidUser() || ChinaStoreDetector.isChinaStore(context))) {
            bannerAdVisible.set(true)
            inventory.banner.show(
                bannerHostContainer,
                onShow = { rect ->
                    engineMessenger.sendEvent("_SetBannerAdHeight", (rect.bottom - rect.top).toString())
                    engineMessenger.sendEvent("_SetBannerAdWidth", (rect.right - rect.left).toString())
                },
                onClick = { engineMessenger.sendMessage(methodName = "_OnOfflineBannerAdClicked") },
            )
        } else {
            bannerAdVisible.set(false)
            inventory.banner.hide()
        }
    }

    override fun setBannerAdPosition(position: Int) {
        // The position is used as an ordinal of Banner.Alignment, so callers depend on the enum's
        // constant order. A value outside the range throws ArrayIndexOutOfBoundsException.
        inventory.banner.align(Banner.Alignment.values()[position])
    }

    override fun loadInterstitialAd() {
        FelisErrorReporting.reportBreadcrumb(logTag, "loadInterstitialAd")
        if (!billingBinding.isPaidUser() || ChinaStoreDetector.isChinaStore(context)) {
            // If there is no interstitial, nothing loads and no message is sent.
            inventory.interstitial?.load({
                engineMessenger.sendMessage(methodName = "_OnInterstitialAdLoaded")
            })
        }
    }

    override fun showInterstitialAd() {
        FelisErrorReporting.reportBreadcrumb(logTag, "showInterstitialAd")
        // This runs as a coroutine on the activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.INTERSTITIAL_SHOW)
        }
        val shown =
            inventory.interstitial?.show(
                onClosed = { providerId, _ ->
                    appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.INTERSTITIAL_CLOSED)
                    engineMessenger.sendEvent("_OnInterstitialAdClosed", InventoryResult("success", providerId).toJsonString())
                },
                onFailed = { providerId ->
                    appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.INTERSTITIAL_CLOSED)
                    engineMessenger.sendMessage(methodName = "_NativeDialogCancelled")
                    engineMessenger.sendEvent("_OnInterstitialAdClosed", InventoryResult("error", providerId).toJsonString())
                },
            )
        // shown is null when there is no interstitial, or false when it was not shown. In both
        // cases the tracker is moved to CLOSED, but no _OnInterstitialAdClosed event is sent.
        if (shown != true) {
            activity.lifecycleScope.launch {
                appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.INTERSTITIAL_CLOSED)
            }
        }
    }

    override fun loadRewardedAd() {
        FelisErrorReporting.reportBreadcrumb(logTag, "loadRewardedAd")
        // Unlike loadInterstitialAd, this load is not gated by the paid or China store check.
        inventory.rewardedAd?.load({
            engineMessenger.sendMessage(methodName = "_OnRewardedAdLoaded")
        })
    }

    override fun showRewardedAd() {
        FelisErrorReporting.reportBreadcrumb(logTag, "showRewardedAd")
        activity.lifecycleScope.launch {
            appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.REWARDED_SHOW)
        }
        val shown: Boolean? =
            inventory
                .rewardedAd
                ?.show(
                    onClosed = { providerId, reward ->
                        appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.REWARDED_CLOSED)
                        engineMessenger.sendEvent(
                            "_OnRewardedAdClosed",
                            InventoryResult("success", providerId, reward).toJsonString(),
                        )
                        analytics.logEvent(RewardedVideoViewEvent())
                    },
                    onFailed = { providerId ->
                        appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.REWARDED_CLOSED)
                        engineMessenger.sendMessage(methodName = "_NativeDialogCancelled")
                        engineMessenger.sendEvent(
                            "_OnRewardedAdClosed",
                            InventoryResult("error", providerId, false).toJsonString(),
                        )
                    },
                )
        // This follows the same fallback as showInterstitialAd: a missing or unshown rewarded ad
        // still ends in REWARDED_CLOSED.
        if (shown != true) {
            activity.lifecycleScope.launch {
                appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.REWARDED_CLOSED)
            }
        }
    }

    /**
     * This method and the native ad callbacks below have empty bodies in this binding.
     */
    override fun startFetchingNativeAd(
        adUnitId: String?,
        templateId: String?,
    ) {
    }

    override fun onNativeAdShow(
        adUnitId: String?,
        dressKey: String?,
    ) {
    }

    override fun onNativeAdHide(
        adUnitId: String?,
        reason: String?,
        dressKey: String?,
    ) {
    }

    override fun onNativeAdClick(
        adUnitId: String?,
        dressKey: String?,
    ) {
    }

    override fun onNativeAdLoadFail(
        adUnitId: String?,
        reason: String?,
        dressKey: String?,
    ) {
    }

    override val selsaNix: InventoryBinding.SelsaNixBinding get() = selsaNixBinding

    /**
     * Each read calls Lazy.get(), which creates the binding on first access.
     */
    override val ixbeVan: InventoryBinding.IxbeVanBinding get() = ixbeVanBinding.get()
}
