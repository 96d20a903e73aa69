/*
 * Bundles many small deferred tasks into one Runnable. The constructor stores a target and a case
 * number, and run() casts the target to the type that case expects and calls into it. Any number
 * outside 0 to 25 falls to the else branch, which treats the target as a_2. Each number must be
 * paired with an object of the matching type: a mismatch throws ClassCastException when run()
 * executes, not when the task is built. Two cases manage shared state: one restarts the audio read
 * thread and one holds the renderer lock.
 */
package com.my.tracker.obfuscated

import android.app.Activity
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.audio.AudioRecordLoop
import app.container.AdSettings
import app.display2.DisplayObstructions
import events.EventBus
import app.grid.GridManager
import app.news.InteractionRequest
import app.permission.Permission
import app.util2.AppLog
import ads.fullscreen.MrecContainer
import ads.inventory.AdapterHandle
import ads.rewarded.RewardedAdBase
import almemex.BaseAdSelectorController
import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate
import com.smaato.sdk.richmedia.util.ViewUtils
import com.smaato.sdk.richmedia.widget.ResizeManager
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import io.bidmachine.analytics.tracker.a_2
import ui.video.overlay.CounterView
import video.events.VideoEvent
import video.renderer.VideoRendererView
import video.vastplayer.internal.ViewActionConsumer

// Runs one of several deferred actions on c, selected by a.
class v1_2(
    @JvmField val c: Any,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        // Each branch casts c once with a bare `c as T` statement, and Kotlin's smart cast then
        // treats c as T for the rest of that branch.
        when (a){
            0 -> {
                c as s0_2
                s0_2.a(c)
            }

            1 -> {
                c as EngineAudioManager
                // The read thread is started only while the manager is not stopped and microphone
                // permission is held. In every other case this branch does nothing.
                if (!c.stopped && c.context.permissionChecker.hasPermission(Permission.MICROPHONE)) {
                    if (c.readThread != null) {
                        // A thread that is still alive is left running and the task returns, so
                        // this path never starts a second read loop beside a live one.
                        if (c.readThread!!.isAlive) {
                            return;
                        }

                        // A thread that exists but has finished is interrupted and joined before
                        // it is replaced. An InterruptedException is only printed, so the new
                        // thread still starts.
                        c.readThread!!.interrupt()

                        try {
                            c.readThread!!.join()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }

                    // The new thread is stored in readThread before it starts, so a later run of
                    // this case finds it alive and returns early.
                    c.readThread = Thread(AudioRecordLoop(c)).also {
                        it.name = "MTTAudioReadThread"
                    }

                    c.readThread?.start()
                }
            }

            2 -> {
                c as IxbeNiaPlugin
                c.controller.setEnabled(true)
            }

            3 -> {
                c as SelsaNixManager
                FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openTalbeVio")
                val it = c.newsController

                AppLog.info("NewsPlugin", "openTalbeVio")
                // The click request and dialog run only when the news manager exists and is ready.
                // Otherwise any listener is told right away that the creative is ready and shown.
                if (it.newsManager != null && it.newsManager!!.isReady) {
                    // The click is skipped unless the talbeVio manager, the current button
                    // handler, its creative data and a click URL are all present.
                    if (it.talbeVioManager != null && it.currentButtonHandler != null && it.currentButtonHandler!!.creativeData != null) {
                        val buttonClickUrl: String? =
                            it.currentButtonHandler!!.creativeData!!.buttonClickUrl
                        if (buttonClickUrl != null) {
                            AppLog.debug(
                                "NewsInteraction",
                                "Making click to BE with URL: '%s'",
                                buttonClickUrl
                            )
                            // The click request runs on its own thread, so the network call does
                            // not block the thread running this task.
                            Thread(
                                InteractionRequest(
                                    it.talbeVioManager!!,
                                    buttonClickUrl,
                                    "Error in click response"
                                )
                            ).start()
                        }
                    }

                    // When openDialog returns false, the listener callbacks stand in for a dialog.
                    // When it returns true, the controller's dialog is handed to talbeVio and
                    // shown.
                    if (!it.openDialog()) {
                        if (it.listener != null) {
                            it.listener!!.onCreativeReady(it.newsManager)
                            it.listener!!.onShown()
                        }
                    } else {
                        val dm = it.talbeVio
                        dm.dialog = it.dialog
                        dm.show()
                    }
                } else if (it.listener != null) {
                    it.listener!!.onCreativeReady(it.newsManager)
                    it.listener!!.onShown()
                }

                // This runs after either path above. The engine is paused only when
                // handleBackPress returns true; with EngineActivity as the binding, it always
                // does.
                if (c.binding.handleBackPress()) {
                    c.binding.pauseEngine()
                }
            }

            4 -> {
                c as GridManager
                // The grid manager parses into its own store, passing its own finish listener and
                // activity.
                c.parseAndStore(
                    c.gridStore,
                    c.finishListener, c.activity
                )
            }

            5 -> {
                c as Activity
                DisplayObstructions.ensureDisplayListener(c)
            }

            6 -> {
                c as MrecContainer
                c.showAd()
            }

            7 -> {
                c as RewardedAdBase
                // The ad passes itself to its handler so the handler knows which ad is ready.
                c.handler.notifyAdReady(c)
            }

            8 -> {
                c as AdapterHandle
                c.reportError(null, "Ad adapter null")
            }

            9 -> {
                c as BaseAdSelectorController
                // The controller registers itself as a lifecycle observer through its own observer
                // manager.
                c.observerManager.addLifecycleObserver(c)
            }

            10 -> {
                c as AdSettings
                c.callback.reportViewable(c.adUnits)
            }

            11 -> {
                c as VideoRendererView
                // The null check and both fires happen under the lock, with caching-ended always
                // sent before preloaded. The finally block releases the lock even if fireEvent
                // throws.
                c.lock.lock()
                try {

                    if (c.eventTracker != null) {
                        c.eventTracker!!.fireEvent(VideoEvent.VIDEO_CACHING_ENDED)
                        c.eventTracker!!.fireEvent(VideoEvent.VIDEO_PRELOADED)
                    }
                } finally {
                    c.lock.unlock()
                }
            }

            12 -> {
                c as CounterView
                CounterView.start(c)
            }

            13 -> {
                c as BluetoothSystemFeature
                // c subscribes both to the event bus, with id -9, and to the app-wide process
                // lifecycle. LifecycleRegistry.addObserver must be called on the main thread, so
                // this task needs to be posted there.
                EventBus.getInstance().subscribe(-9, c)
                val owner = ProcessLifecycleOwner.get()
                owner.lifecycle.addObserver(c)
            }

            14 -> {
                c as VersionBasedDnsResourceCache
                VersionBasedDnsResourceCache.c(c)
            }

            15 -> {
                c as SmaatoSdkViewModel
                c.onExecuteCtaLinkSuccess()
            }

            16 -> {
                c as WebView
                OMWebViewViewabilityTracker.b(c)
            }

            17 -> {
                c as AppBackgroundAwareScheduler
                AppBackgroundAwareScheduler.a(c)
            }

            18 -> {
                c as InterstitialAdActivity.b
                // Closes through the object held in c's this$0 field.
                c.`this$0`.onCloseClicked()
            }

            19 -> {
                c as InterstitialAdBaseDelegate
                InterstitialAdBaseDelegate.g(c)
            }

            20 -> {
                c as ResizeManager
                ViewUtils.removeFromParent(c.d)
            }

            21 -> {
                c as VastVideoPlayer
                c.onCloseClicked()
            }

            22 -> {
                c as VastVideoPlayerPresenter.b
                // Reports a successful click through the object held in c's this$0 field.
                c.`this$0`.onClickSuccess()
            }

            23 -> {
                c as VastVideoPlayerPresenter.c
                // The view from the reference is cast as nullable. Objects.onNotNull runs
                // hideProgressNotifier only on a non-null view, so a missing view makes this a
                // no-op.
                com.smaato.sdk.core.util.Objects.onNotNull(c.`this$0`.vastVideoPlayerViewReference.get() as VastVideoAdPlayerView?, ViewActionConsumer.hideProgressNotifier)
            }

            24 -> {
                c as VastVideoAdPlayerView
                VastVideoAdPlayerView.b(c)
            }

            25 -> {
                c as IUnityAdsTokenListener
                UnityAdsImplementation.a(c)
            }

            else -> {
                // Any unmatched case number ends here, so an object of another type throws
                // ClassCastException at this cast.
                c as a_2
                c.c()
            }
        }
    }
}
