/*
 * Executes a single unit of work chosen by the integer kind, after casting target and argument to
 * the types that branch expects; a mismatched pair throws ClassCastException when run. The
 * branches share no state with each other. They cover opening news at a placement, RTB rendering
 * and bid parsing, banner refresh timing, grid data updates, countdown ticking, click handling,
 * and several pass-throughs to static helpers. Kind values 0 to 14 pick a branch, and any other
 * value falls through to the click-handling branch.
 */
package selsanix

import app.adapter.AbstractAdAdapter
import ad.type.AdType
import analytics.AnalyticsHub
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util2.AppLog
import ads.banner.BannerAdController
import rtb.RtbBidderConfig
import bumper.AdTimer
import click.ClickHandler
import com.my.tracker.obfuscated.ReportTask
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.linkhandler.IntentLauncher
import com.smaato.sdk.core.util.Intents
import com.smaato.sdk.core.util.Threads
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel
import ui.video.overlay.CounterView
import errors.AdError
import errors.SdkErrorCode
import grid.GridEvent
import integration.IntegrationType
import io.bidmachine.analytics.tracker.EventTracker
import io.bidmachine.analytics.tracker.network.NetworkEvent
import ads.marker.LoggerProvider
import news.CreativesListener
import app.news.NewsState
import org.json.JSONObject
import rendering.ScreenSize
import app.ads.dispatch.RtbInterstitialRendererAdapter
import rtb.RtbRendererAdapterHandler
import app.timer.PausableTimer
import tv.superawesome.sdk.publisher.SAPublisherView
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several unrelated tasks; [kind] selects the task and how [target] and [argument] are used.
 */
class SelsaNixDispatchTask(private val target: Any, private val argument: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {

            // Opens talbeVio at the given placement only when its state exists and is ready.
            // Otherwise the listener gets onNewsClosed with the possibly null state, then
            // onNewsCanceled.
            0 -> {
                val manager = target as SelsaNixManager
                val placement = argument as String
                FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openTalbeVioOnPlacement")
                val plugin = manager.newsController
                AppLog.d("NewsPlugin", "openTalbeVioOnPlacement '%s'", placement)
                val talbeVioState = plugin.talbeVioState
                if (talbeVioState == null || !talbeVioState.ready) {
                    val listener = plugin.listener
                    listener?.onNewsClosed(talbeVioState)
                    plugin.listener?.onNewsCanceled()
                } else {
                    val talbeVio = plugin.talbeVio
                    talbeVio.enabled = true
                    talbeVio.placement = placement
                    talbeVio.open()
                }
                // The binding is dismissed after either outcome if it is still active.
                if (manager.binding.isActive()) {
                    manager.binding.dismiss()
                }
            }

            1 -> {
                val adapter = target as RtbRendererAdapterHandler
                val activity = argument as Activity

                // Three outcomes end in onError. A bid error gives NO_FILL with that error's
                // messages, a null winning context gives NO_FILL, and a missing renderer gives
                // OTHER.
                if (adapter.bidInfo.error == null) {
                    val winningContext = adapter.selectBid(adapter)
                    if (winningContext != null) {
                        val renderer = adapter.renderer
                        if (renderer != null) {
                            adapter.renderHandler.render(renderer, winningContext, activity, adapter)
                        } else {
                            LoggerProvider.getLogger()
                            adapter.onError(AdError(
                                    SdkErrorCode.OTHER,
                                    "O7InventoryRendererAdapter already cleaned up"))
                        }
                    } else {
                        LoggerProvider.getLogger()
                        adapter.onError(AdError(SdkErrorCode.NO_FILL, "Rtb winning context is null"))
                    }

                } else {
                    LoggerProvider.getLogger()
                    val error = adapter.bidInfo.error
                    adapter.onError(AdError(
                            SdkErrorCode.NO_FILL,
                            error!!.message,
                            error.customMessage,
                            error.customReason))
                }
            }

            2 -> {
                val adapter = target as RtbInterstitialRendererAdapter
                val activity = argument as Activity
                val adUnit = adapter.adUnit
                LoggerProvider.getLogger()
                if (adapter.integrationType != IntegrationType.S2S) {
                    adapter.handler.onAdLoadRequested(adapter, adapter.adUnit)
                }
                // The bidder config carries the ad unit's expiration. The response is parsed as a
                // rewarded type, sized by the bidder config's width and height for this activity.
                val config = RtbBidderConfig(
                        adapter.networkId,
                        adapter.networkName,
                        adapter.adConfig,
                        adUnit.expiration,
                        null)
                val bidProcessor = adapter.bidProcessor
                val rtbType = AdType.REWARDED
                val networkName = adapter.networkName
                val payload = adapter.payload
                val bidderConfig = adapter.bidderConfig
                val width = bidderConfig.width(activity)
                val height = bidderConfig.height(activity)
                val screenSize = ScreenSize(width, height)
                // The parsed winning context is stored on the adapter before its price is read, so
                // the later report step sees the parsed context.
                adapter.winningContext = bidProcessor.parseRtbResponse(activity, rtbType, networkName, payload, screenSize, adapter.adRequestData, adapter.integrationType, config, adUnit)
                val price = adapter.winningContext.price
                // Only a positive price replaces the adapter's price; a parsed price of 0.0 leaves
                // the previous value in place.
                if (price > 0.0) {
                    adapter.price = price
                }
                LoggerProvider.getLogger()
                // Parsing finishes by dispatching a ReportTask with kind 4 for the same adapter
                // and activity.
                adapter.dispatcher.dispatch(ReportTask(adapter, activity, 4))
            }

            3 -> {
                val controller = target as BannerAdController
                val adAdapter = argument as AdAdapter

                val storageHandle = controller.getStorageHandle()
                // Without a storage handle, the refresh timer is left untouched.
                if (storageHandle == null) {
                    LoggerProvider.getLogger()
                } else {
                    // The stored adapter is cast to BannerAdAdapter, so any other adapter type
                    // here throws ClassCastException.
                    val storageAdapter = storageHandle.value().adapter as BannerAdAdapter

                    // When the stored adapter is the one that reported, the timer restarts at 90%
                    // of its delay, truncated to a long: a delay of 30000 gives 27000.
                    // schedule(3000L, false) is then called. If the names do not match, the timer
                    // is left as it is.
                    if (storageAdapter.getName() == adAdapter.getName()) {
                        val delay = (storageAdapter.getDelay() * 0.9).toLong()
                        LoggerProvider.getLogger()
                        controller.timer.resume()
                        controller.timer.start(delay)
                        controller.timer.schedule(3000L, false)
                    } else {
                        LoggerProvider.getLogger()
                        String.format(
                                "Current adapter and storage adapter don't match [current=%s, storage=%s]",
                                adAdapter.getName(),
                                storageAdapter.getName())
                    }
                }
            }

            4 -> {
                // Forwards the received data map to the adapter's own handler. The cast to Map is
                // unchecked, so its value types are not verified here.
                val adapter = target as AbstractAdAdapter
                val data = argument as Map<String, *>
                adapter.handler.onAdDataReceived(adapter, data)
            }

            // Kinds 5, 7, 8, 9, 10, 11 and 13 only unpack their pair and pass it to a static
            // helper.
            5 -> {
                val view = target as CounterView
                val timer = argument as PausableTimer
                CounterView.tick(view, timer)
            }

            6 -> {
                val creatives = target as NewsState
                val promoJSON = argument as JSONObject

                // A missing or zero gts clears the grid: the promo JSON is set to null, the fetch
                // time to the epoch, the grid is disabled and GridEvent(2) is tracked. No listener
                // is notified in this case.
                val gts = promoJSON.optLong("gts", 0L)
                if (gts == 0L) {
                    AppLog.w(
                            "NewsGridDataProxy",
                            "Grid timestamp (gts) is missing")
                    AnalyticsHub.instance().track(GridEvent(2))
                    creatives.promoJson = null
                    creatives.fetchTime = Date(0L)
                    creatives.enabled = false
                } else {
                    val newFetchTime = try {
                        Date(gts)
                    } catch (e: Exception) {
                        AppLog.e(
                                "NewsGridDataProxy",
                                "Grid timestamp (gts) is not valid: '%s'",
                                gts,
                                e)
                        AnalyticsHub.instance().track(GridEvent(2))
                        creatives.promoJson = null
                        creatives.fetchTime = Date(0L)
                        creatives.enabled = false
                        return
                    }
                    // The previous fetch time is read from prefs and defaults to 0 when nothing
                    // has been stored yet.
                    val lastFetchTime = Date(
                            creatives.prefs.getLong(
                                    "NewsGridDataProxy.Grid.LastTime",
                                    0L))

                    // An older grid is only logged; it is still stored and replaces the saved time
                    // below.
                    if (lastFetchTime.after(newFetchTime))
                        AppLog.e(
                                "NewsGridDataProxy",
                                "New grid is older than old: '%s' > '%s'",
                                lastFetchTime,
                                newFetchTime)

                    val editor = creatives.prefs.edit()
                    editor.putLong("NewsGridDataProxy.Grid.LastTime", newFetchTime.time)
                    editor.apply()

                    creatives.promoJson = promoJSON
                    creatives.fetchTime = newFetchTime
                    // The grid is enabled only when it is strictly newer than the saved time.
                    // Receiving the same gts twice stores it both times but leaves the second grid
                    // disabled.
                    creatives.enabled = newFetchTime.after(lastFetchTime)

                    // Listeners are copied under the lock on the listener collection and called
                    // outside it. Callbacks then run without holding the lock, and a listener that
                    // adds or removes listeners does not change the list being walked.
                    val listeners = ArrayList<CreativesListener>()
                    synchronized(creatives.creatives) {
                        listeners.addAll(creatives.creatives)
                    }
                    for (listener in listeners) {
                        listener.onCreativesUpdated(
                                creatives.promoJson,
                                creatives.fetchTime,
                                creatives.enabled)
                    }
                }
            }

            7 -> {
                val handler = target as AppBackgroundAwareHandler
                val runnable = argument as Runnable
                AppBackgroundAwareHandler.handleRunnable(handler, runnable)
            }

            8 -> {
                val launcher = target as IntentLauncher
                val intent = argument as Intent
                IntentLauncher.launchIntent(launcher, intent)
            }

            9 -> {
                val context = target as Context
                val intent = argument as Intent
                Intents.startIntent(context, intent)
            }

            10 -> {
                val action = target as Runnable
                val aBoolean = argument as AtomicBoolean
                Threads.runGuarded(action, aBoolean)
            }

            11 -> {
                val aqvReporter = target as AdQualityViolationReporter
                val data = argument as String
                AdQualityViolationReporter.sendReport(aqvReporter, data)
            }

            12 -> {
                // Shows the ad through the delegate held by the enclosing view model, using the
                // controller's background color.
                val adController = target as InterstitialAdViewModel.AdController
                val activity = argument as Activity
                adController.`this$0`.interstitialAdDelegate.showAd(activity, adController.backgroundColor)
            }

            13 -> {
                val tracker = target as EventTracker.TrackerImpl
                val newEvents = argument as NetworkEvent
                EventTracker.TrackerImpl.processEvent(tracker, newEvents)
            }

            14 -> {
                // timeLeft is a one-element array used as a mutable counter shared between ticks.
                val timeLeft = target as IntArray
                val timer = argument as AdTimer

                // At zero or below, the finish callback runs before the timer stops. Otherwise one
                // second is removed, the new value is shown, and the tick is reposted 1000 ms
                // later. Starting at 3, the ticks display 2, 1 and 0, and the fourth tick
                // finishes.
                if (timeLeft[0] <= 0) {
                    timer.onFinished?.invoke()
                    timer.stop()
                } else {
                    timeLeft[0]--
                    val view = timer.view
                    if (view != null) {
                        val secondsLeft = timeLeft[0]
                        view.countdownText?.setText(
                                view.context.getString(R.string.superawesome__bumper_page_time_left, secondsLeft))
                    }
                    // If no tick runnable is set, the countdown stops here without ever calling
                    // onFinished.
                    timer.tickRunnable?.also {
                        timer.handler.postDelayed(it, 1000L)
                    }
                }
            }

            else -> {
                // Kind values outside 0 to 14 land here. A bumper creative or a closing view
                // delays the click: any running timer is stopped and replaced by a new one whose
                // finish runs ClickHandler with the URL. Otherwise the URL opens at once.
                val publisherView = target as SAPublisherView
                val clickURL = argument as String

                if (publisherView.ad?.creative?.bumper == true || publisherView.isClosing) {
                    val context = publisherView.context
                    val listener: () -> Unit = ClickHandler(
                            publisherView,
                            clickURL)
                    publisherView.timer?.stop()

                    val timer = AdTimer()
                    publisherView.timer = timer
                    timer.onFinished = listener
                    timer.start(context)
                } else {
                    publisherView.open(clickURL)
                }
            }

        }
    }
}
