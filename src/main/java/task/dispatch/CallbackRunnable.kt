/*
 * Runs a deferred action against a single target object. The constructor stores the target and an
 * integer selector, and run later casts the target to the type that selector expects and makes one
 * call on it. The caller must pair each selector with an object of the matching type, because a
 * mismatched cast throws ClassCastException at run time. Selectors 0 through 28 each have their
 * own branch, and any other value, including a negative one, falls into the final branch.
 */
package task.dispatch

import adapters.AdapterHandle
import ads.mediation2.AdCacheController
import adsettings.AdSettings
import ad.stack.AdViewStack
import app.ads.base.ShowableAdUnitAdapter
import adview.CloseButtonPosition
import adview.CloseButtonType
import analytics.AnalyticsHub
import android.view.View
import ad.dispatch.MultiTypeConsumer
import com.my.target.n9_2
import com.my.tracker.obfuscated.a_2
import com.my.tracker.obfuscated.m_2
import com.my.tracker.obfuscated.v_2
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.sabretooth.LegacyBindingActivity
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.rewarded.view.RewardedAdDelegate
import com.smaato.sdk.richmedia.widget.ResizeManager
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter
import video.events.VideoCommand
import app.loading.EngineHelper
import engine.GridHandler
import errors.AdErrorInfo
import errors.SdkErrorCode
import events.EventDispatcher
import events.EventKeys
import ads.marker.LoggerProvider
import ads.ui.MraidAdPresenter
import ads.ui.MraidPlugin
import mrec.MrecAdController
import ads.renderer.OmidVideoAdController
import app.push.PushHandler
import push.PushRegistration
import app.rtb2.RtbBannerAd
import app.rtb2.RtbFullscreenAd
import ads.mediation.AdSession2
import app.util2.AppLog

/** Runs one of several small callbacks on [rs], chosen by [taskType]. */
class CallbackRunnable(val rs: Any, val taskType: Int) : Runnable {
    override fun run() {
        // Only the two RTB branches read this code, and each places it into the AdErrorInfo it
        // builds.
        val errorCode = SdkErrorCode.NO_FILL
        when(taskType) {
            // Selectors 0 to 3 pass the work straight to members of the target or its class and
            // add no logic of their own.
            0 -> (rs as n9_2).c()
            1 -> a_2.b(rs as a_2)
            2 -> m_2.v(rs as m_2)
            3 -> (rs as v_2).a()
            4 -> {
                val engineHelper = rs as EngineHelper
                // Sends the group key with a null payload through the dispatcher tied to the
                // helper's activity.
                EventDispatcher.get(engineHelper.activity).send(EventKeys.Group.KEY, null)
            }
            5 -> {
                val complianceWrapper1 = rs as ComplianceManagerWrapper
                // Passes the literal "all" to the analytics hub together with the wrapper's
                // compliance manager.
                AnalyticsHub.getInstance().onComplianceUpdated(complianceWrapper1.complianceManager, "all")
            }
            6 -> {
                val selsaNixManager = rs as SelsaNixManager
                FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "initNews")
                selsaNixManager.newsController.register(selsaNixManager)
            }
            7 -> {
                val listener = rs as GridHandler.DownloadListener
                AppLog.log("EngineHelper", "onGridDownloaded")
                // Push state is re-checked only when the "notifications" preference is true. A
                // missing preference counts as false, so control goes straight to the update
                // below.
                if (listener.`this$0`.engineHelper.preferences.getBoolean("notifications", false)){
                    // isFbStateEnabled is true but push is not available, so the code re-registers
                    // and returns early. That return also skips the registration update and the
                    // subscription report at the end.
                    if (PushHandler.isFbStateEnabled(listener.`this$0`.engineHelper.context) && !PushHandler.isPushAvailable(
                            listener.`this$0`.engineHelper.activity
                        )){
                        AppLog.log("PushHandler", "User changed from overage to underage")

                        PushHandler.reRegisterIfEnabled(listener.`this$0`.engineHelper.activity)
                        return
                    }
                    // This is the opposite mismatch: the flag is off while push is available.
                    // registerIfNeeded runs with false, and the branch returns before the final
                    // steps.
                    if (!PushHandler.isFbStateEnabled(listener.`this$0`.engineHelper.context) && PushHandler.isPushAvailable(
                            listener.`this$0`.engineHelper.activity
                        )){
                        AppLog.log("PushHandler", "User changed from underage to overage")

                        PushHandler.registerIfNeeded(listener.`this$0`.engineHelper.activity, false)
                        return
                    }
                }
                // Control reaches this point when notifications are off or both checks agree, for
                // example flag true and push available. The stored push settings are updated with
                // false, and then the current flag is reported as the subscription state.
                PushRegistration.update(listener.`this$0`.engineHelper.pushSettings.store, false)
                val engineHelper = listener.`this$0`.engineHelper
                EngineHelper.sendSubscriptionState(engineHelper, PushHandler.isFbStateEnabled(engineHelper.context))
            }
            8 -> {
                var rtbFullscreenAd = rs as RtbFullscreenAd
                if (rtbFullscreenAd!!.cachedBid.error == null) {
                    LoggerProvider.getLogger()
                    rtbFullscreenAd!!.closeAd()
                } else {
                    LoggerProvider.getLogger()
                    val cachedBidAdEr = rtbFullscreenAd!!.cachedBid.error
                    rtbFullscreenAd!!.showAd(AdErrorInfo(errorCode, cachedBidAdEr.message, cachedBidAdEr.customMessage, cachedBidAdEr!!.customReason))
                }
            }
            // Banner ads go through the same steps as the fullscreen branch above.
            9 -> {
                var rtbBannerAd = rs as RtbBannerAd
                if (rtbBannerAd!!.cachedBid.error == null) {
                    LoggerProvider.getLogger()
                    rtbBannerAd!!.closeAd()
                } else {
                    LoggerProvider.getLogger()
                    val cachedBidAdEr = rtbBannerAd!!.cachedBid.error
                    rtbBannerAd!!.showAd(AdErrorInfo(errorCode, cachedBidAdEr.message, cachedBidAdEr.customMessage, cachedBidAdEr!!.customReason))
                }
            }
            10 -> {
                var mrecAdController = rs as MrecAdController
                mrecAdController.reload()
            }
            // Selectors 11 to 13 each make a single lifecycle call on the target.
            11 -> {
                (rs as AdCacheController).load()
            }
            12 -> {
                (rs as ShowableAdUnitAdapter).show()
            }
            13 -> {
                (rs as AdapterHandle).resume()
            }
            14 -> {
                var adSettings = rs as AdSettings
                // The settings value is read when the task runs, not when it was created, so the
                // listener receives whatever value is current at dispatch.
                adSettings!!.listener.onChanged(adSettings!!.value)
            }
            15 -> {
                var adSession = rs as AdSession2
                val adContainer = adSession!!.adContainer
                // If the session has no container, this task does nothing.
                if (adContainer != null) {
                    (adContainer  as AdViewStack).clearAll()
                    AdSession2.log
                }
            }
            16 -> {
                var mraidAdPresenter = rs as MraidAdPresenter

                // The cast throws if viewHolder is not an MraidPlugin.
                var adView = (mraidAdPresenter!!.viewHolder as MraidPlugin).currentView
                // The close button is styled only when a current view exists, but the click
                // listener's onCompleted fires in either case.
                if (adView != null) {
                    adView!!.setCloseButtonType(CloseButtonType.IMAGE)
                    adView!!.setCloseButtonPosition(CloseButtonPosition.TOP_RIGHT, true)
                }
                mraidAdPresenter!!.clickListener.onCompleted()
            }
            17 -> {
                var omidVideoAdController = rs as OmidVideoAdController
                VideoCommand.ENABLE_CLICK
                omidVideoAdController!!.verificationParser.sendEvent("enableClick")
            }
            18 -> {
                var legacyBindingActivity = rs as LegacyBindingActivity
                // Sends logs with a null first argument and false, passing the activity as the
                // third argument.
                FelisErrorReporting.sendLogs(null, false, legacyBindingActivity)
            }
            19 -> {
                (rs as AppBackgroundAwareHandler.a).`this$0`.unpauseAction()
            }
            // Selectors 19 through 27 hand the target to a method of its own class, or reach an
            // enclosing instance through this$0.
            20 -> {
                ExpirationBasedDnsResourceCache.a((rs as ExpirationBasedDnsResourceCache) as ExpirationBasedDnsResourceCache)
            }
            21 -> {
                ProcessLifecycleOwner.a((rs as ProcessLifecycleOwner) as ProcessLifecycleOwner)
            }
            22 -> {
                SmaatoSdkRepository.g(rs as Consumer<*>)
            }
            23 -> {
                ViewVisibilityObserver.c((rs as ViewVisibilityObserver) as ViewVisibilityObserver)
            }
            24 -> {
                (rs as SmaatoSdkViewModel).onAdExpired()
            }
            25 -> {
                OMVideoViewabilityTracker.a(rs as View)
            }
            26 -> {
                OMWebViewViewabilityTracker.a((rs as OMWebViewViewabilityTracker) as OMWebViewViewabilityTracker)
            }
            27 -> {
                RewardedAdDelegate.r((rs as RewardedAdDelegate) as RewardedAdDelegate)
            }
            28 -> {
                var resizeManager = rs as ResizeManager
                // Objects.onNotNull receives the manager's field e together with a
                // MultiTypeConsumer of variant 17 that is bound to this same manager.
                com.smaato.sdk.core.util.Objects.onNotNull(resizeManager!!.e, MultiTypeConsumer(resizeManager, 17))
            }
            else -> {
                (rs as VastVideoPlayerPresenter.b).`this$0`.onClickFailure()

            }
        }
    }
}
