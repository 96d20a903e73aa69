/*
 * Queues UI-side actions against a single target object. The runnable stores a target and a
 * selector, and run casts the target to the type that selector expects before making one call, so
 * a mismatched pair throws ClassCastException. Selectors 0 through 26 have explicit branches, and
 * every other value reaches the final branch. Two branches touch shared state: selector 6 replaces
 * the dialog held in DialogHolder, and selector 13 reads the stored grid JSON and hands follow-up
 * work to MainThreadHelper.post.
 */
package task.dispatch

import adapters.AdapterHandle
import adapters.CutoutModeTask
import ads.view.AdDisplay
import analytics.AnalyticsHub
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import com.my.target.w7_2
import com.my.tracker.campaign.CampaignService
import com.my.tracker.obfuscated.a_2
import com.my.tracker.obfuscated.s0_2
import com.my.tracker.recsys.OfferRequest
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.rewarded.view.RewardedAdDelegate
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl
import com.unity3d.ads.IUnityAdsInitializationListener
import video.events.VideoCommand
import consumers.ViewActionConsumer
import dialogs.BaseDialog
import app.runtime.WindowCutoutUtils
import io.bidmachine.ads.networks.notsy.b_2
import ads.ui.MraidAdPresenter
import ads.ui.MraidPlugin
import mrec.MrecAdController
import app.news.NewsState
import ads.renderer.OmidVideoAdController
import org.json.JSONException
import org.json.JSONObject
import selsanix.SelsaNixDispatchTask
import storage.GridJsonStore
import app.util2.AppLog
import app.util2.DialogHolder
import app.util2.MainThreadHelper

/** Runs one of several small UI callbacks on [rs], chosen by [taskType]. */
class UiTaskRunnable(val rs: Any, val taskType: Int) : Runnable {
    override fun run() {
        // json is declared for the whole method but only selector 13 fills it. It stays null when
        // nothing is stored or parsing fails.
        var json: JSONObject? = null
        when (taskType) {
            0 -> (rs as w7_2).b()
            1 -> (rs as CampaignService).stopSelf()
            2 -> a_2.c(rs as a_2)
            3 -> s0_2.b(rs as s0_2)
            4 -> OfferRequest.c(rs as OfferRequest)
            5 -> {
                val complianceWrapper = rs as ComplianceManagerWrapper
                AnalyticsHub.getInstance().onComplianceChecked(complianceWrapper.complianceManager)
            }
            6 -> {
                val activity = rs as Activity
                val progressDialog: Dialog? = DialogHolder.dialog
                // Any dialog already held is dismissed first, so the shared holder keeps only the
                // new one.
                progressDialog?.dismiss()
                DialogHolder.dialog = BaseDialog(activity)
                // window!! throws NullPointerException if the new dialog returns no window.
                DialogHolder.dialog?.window!!.setBackgroundDrawable(
                        ColorDrawable(0)
                )
                val progressBar = ProgressBar(activity
                        , null, android.R.attr.progressBarStyleLarge)
                // Android requires window features to be requested before content is set, so this
                // call must stay ahead of setContentView.
                DialogHolder.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                DialogHolder.dialog?.setContentView(progressBar)
                DialogHolder.dialog?.setOwnerActivity(activity)
                // A failure to show is logged and swallowed, and the new dialog still remains in
                // DialogHolder.
                try {
                    DialogHolder.dialog?.show()
                } catch (e: Exception) {
                    AppLog.logException("UiUtils", "Unable to show progress", e)
                }
            }
            7 -> (rs as View).performClick()
            8 -> {
                var mrecAdController = rs as MrecAdController
                var display: AdDisplay<MrecAdAdapter>? = mrecAdController.adDisplay
                // With no ad display there is nothing to hide, so the task does nothing.
                if (display != null) {
                    display!!.hide(mrecAdController.placement, mrecAdController.callback)
                }
            }
            9 -> (rs as AdapterHandle).pause()
            10 -> {
                var cutoutModeTask = rs as CutoutModeTask
                // Applies the cutout mode to whatever activityRef.get() returns at the moment the
                // task runs.
                WindowCutoutUtils.setDisplayCutoutMode(cutoutModeTask.activityRef.get(), cutoutModeTask.cutoutMode)
            }
            11 -> {
                var mraidAdPresenter = rs as MraidAdPresenter

                // The cast throws if viewHolder is not an MraidPlugin. A null current view is
                // skipped.
                var adView = (mraidAdPresenter!!.viewHolder as MraidPlugin).currentView
                adView?.setClickable(true)
            }
            12 -> {
                var omidVideoAdController = rs as OmidVideoAdController
                VideoCommand.SHOW_CLOSE_BUTTON
                omidVideoAdController!!.verificationParser.sendEvent("showCloseButton")
            }
            13 -> {
                var newsState = rs as NewsState

                try {
                    // A null read means nothing is stored, so json stays null and nothing is
                    // posted.
                    val loadUrlStr = GridJsonStore.read()
                    if (loadUrlStr != null) {
                        json = JSONObject(loadUrlStr)
                    }
                } catch (e: JSONException) {
                    AppLog.logException(
                            "NewsGridDataProxy",
                            "loadGridJson exception",
                            e
                    )
                }
                if (json != null) {
                    // The parsed JSON and the news state are passed on as a SelsaNixDispatchTask
                    // with variant 6.
                    MainThreadHelper.post(
                            SelsaNixDispatchTask(
                                    newsState,
                                    json,
                                    6
                            )
                    )
                }
            }
            // Selectors 14 through 25 call into the target or into a static method of its class.
            // Some of them reach an enclosing instance through this$0.
            14 -> AppBackgroundAwareHandler.b((rs as AppBackgroundAwareHandler)!!)
            15 -> (rs as AppBackgroundAwareHandler.a).`this$0`.pauseAction()
            16 -> ExpirationBasedDnsResourceCache.b((rs as ExpirationBasedDnsResourceCache))
            17 -> LinkHandler.a(rs as Runnable)
            18 -> (rs as LocationAwareGdprImpl).checkConsentCountry()
            19 -> (rs as InterstitialAdActivity).finish()
            // The close button goes to the CLOSE_BUTTON consumer only through Objects.onNotNull.
            20 -> com.smaato.sdk.core.util.Objects.onNotNull((rs as InterstitialAdActivity.a).`this$0`.closeButton, ViewActionConsumer.CLOSE_BUTTON)
            21 -> RewardedAdDelegate.p(rs as RewardedAdDelegate)
            22 -> (rs as RewardedAdViewModel.a).`this$0`.rewardedAdDelegate.showAd()
            23 -> (rs as MraidInteractor).handleVisibilityParamsCheck()
            24 -> VastVideoAdPlayerView.d((rs as VastVideoAdPlayerView) as VastVideoAdPlayerView)
            25 -> VastElementPresenterImpl.b(rs as VastElementPresenterImpl)
            // Any selector above 26, or below 0, skips this call and reaches the last branch.
            26 -> (rs as IUnityAdsInitializationListener).onInitializationComplete()
            else -> b_2.a((rs as b_2) as b_2)
        }
    }
}
