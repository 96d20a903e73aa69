/*
 * Packs a target object, an optional argument and an integer code into one Runnable, so many
 * unrelated deferred tasks can share a single class. run() casts the target and argument to the
 * types its code expects and performs the matching task. Codes 0 through 9 each pick a fixed
 * pairing, and any other code falls to the last branch, which expects a superawesome publisher and
 * a nullable Context. A mismatched code and objects fail with a ClassCastException when run()
 * executes, not at construction. Instances share no state; everything lives in the three fields
 * the constructor sets.
 */
package app.ads.dispatch

import adsdk.AdsSdkHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.calrivo.IxbeNiaDismissAction
import ads.marker.LoggerProvider
import callbacks.ContextCallback
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.network.Callback
import com.smaato.sdk.core.network.Response
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.video.vast.widget.element.VastElementView
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import errors.AdErrorInfo
import errors.SdkErrorCode
import http.HttpFetcher
import io.bidmachine.analytics.entity.Event
import java.io.IOException
import java.util.Objects
import storage.StorageHelper
import timers.AdTimer

class DispatchRunnable : Runnable
{
    // Selects the branch in run(); any value outside 0 through 9 takes the else branch.
    val dispatchCode: Int
    val target: Any
    // Most branches cast this to a non-null type, so null fails there; the default branch accepts
    // null and then does nothing.
    val argument: Any?

    constructor(target: Any, argument: Any?, dispatchCode: Int)
    {
        this.target = target
        this.argument = argument
        this.dispatchCode = dispatchCode
    }

    override fun run()
    {
        when (dispatchCode)
        {
            // Delivers the RTB interstitial only when there is no stored error, a winning bid and
            // a live renderer; every other path reports an error through the adapter instead.
            0 -> {
                val adapter = target as RtbInterstitialAdapter
                val activity = argument as Activity
                val noFill = SdkErrorCode.NO_FILL
                // A stored error on the winning context takes the else branch, which re-reports it
                // under the NO_FILL code.
                if (adapter.winningContext.error == null) {
                    val winningBid = adapter.findWinningBid(adapter)
                    if (winningBid != null) {
                        val renderer = adapter.renderer
                        if (renderer != null) {
                            adapter.bidProcessor.process(renderer, winningBid, activity, adapter)
                        } else {
                            // The renderer is gone by this point, so the adapter gets an OTHER
                            // error rather than a processed bid.
                            Objects.requireNonNull(LoggerProvider.getLogger())
                            val code: SdkErrorCode = SdkErrorCode.OTHER
                            val message: String = "O7InventoryRendererAdapter already cleaned up"
                            adapter.reportError(
                                AdErrorInfo(code, message)
                            )
                        }
                    } else {
                        // No winning bid was found, which is reported as NO_FILL.
                        Objects.requireNonNull(LoggerProvider.getLogger())
                        adapter.reportError(
                            AdErrorInfo(
                            noFill,
                            "Rtb winning context is null"
                        )
                        )
                    }
                } else {
                    Objects.requireNonNull(LoggerProvider.getLogger())
                    val error: AdErrorInfo =
                        adapter.winningContext.error
                    // Keeps the message, custom message and custom reason but replaces the code,
                    // e.g. an OTHER error with message m becomes NO_FILL with message m.
                    val noFillError: AdErrorInfo =
                        AdErrorInfo(
                            noFill,
                            error.message,
                            error.customMessage,
                            error.customReason,
                        )
                    adapter.reportError(noFillError)
                }
            }

            // Fetches the URL over HTTP; an IOException or other Exception raised inside the try
            // is caught and not rethrown.
            1 -> {
                val helper = target as StorageHelper
                val url = argument as String
                Objects.requireNonNull(helper)

                try {
                    Objects.requireNonNull(helper.storage)
                    HttpFetcher.fetch(url)
                } catch (e: IOException) {
                    Objects.requireNonNull(helper.storage)
                    Objects.requireNonNull(helper.storage)
                } catch (e: Exception) {
                    Objects.requireNonNull(helper.storage)
                    Objects.requireNonNull(helper.storage)
                }
            }

            // Codes 2, 3, 5, 6, 7 and 8 just pass the cast target and argument to a static method
            // on the target's class.
            2 -> {
                LinkHandler.c(target as LinkHandler, argument as List<*>)
            }

            3 -> {
                SmaatoSdkRepository.i(target as Consumer<*>, argument as Throwable)
            }

            // Runs the network call synchronously on this thread and hands the Response to the
            // callback, closing the response on every path.
            4 -> {
                val call = target as com.smaato.sdk.core.network.f_2
                val callback = argument as Callback
                Objects.requireNonNull(call)

                try {
                    val response: Response = call.call()

                    // If onResponse throws, the response is closed first and any close failure is
                    // attached as suppressed before the original is rethrown, as
                    // try-with-resources does.
                    try {
                        callback.onResponse(call, response)
                    } catch (e: Throwable) {
                        try {
                            response.close()
                        } catch (suppressed: Throwable) {
                            e.addSuppressed(suppressed)
                        }
                        throw e
                    }

                    // Reached only after onResponse returns normally; the failure path above has
                    // already closed the response.
                    response.close()
                } catch (e: Exception) {
                    callback.onFailure(call, call.b(e))
                }
            }

            5 -> {
                AdsSdkHelper.process(target as AdsSdkHelper, argument)
            }

            6 -> {
                VastElementView.g(target as VastElementView, argument as String)
            }

            7 -> {
                BiddingBaseManager.a(target as BiddingBaseManager, argument as String)
            }

            8 -> {
                io.bidmachine.analytics.tracker.a_2.b(
                    target as io.bidmachine.analytics.tracker.a_2,
                    argument as Event
                )
            }

            // With the ad's d flag set, the dismiss action is deferred on a timer; otherwise it
            // runs at once.
            9 -> {
                val ad = target as tv.superawesome.sdk.publisher.a_2
                val context = argument as Context
                tv.superawesome.sdk.publisher.a_2.s
                Objects.requireNonNull(ad)
                // The action is built from the argument Context, while the timer below starts with
                // the ad's own context.
                val dismissAction = IxbeNiaDismissAction(context, 1)
                if (ad.d) {
                    val adContext: Context = ad.context
                    val previousTimer: AdTimer? = ad.r
                    // Cancelling the earlier timer before replacing ad.r keeps only one pending
                    // dismiss per ad.
                    if (previousTimer != null) {
                        previousTimer.cancel()
                    }

                    val timer: AdTimer = AdTimer()
                    ad.r = timer
                    timer.callback = dismissAction
                    timer.start(adContext)
                } else {
                    dismissAction.invoke()
                }
            }

            else -> {
                // A null Context does nothing; otherwise the publisher's c flag chooses between
                // its c method with a ContextCallback and opening the fixed URL in a VIEW intent.
                val publisher =
                    target as tv.superawesome.sdk.publisher.c_2
                val context: Context? = argument as Context?
                Objects.requireNonNull(publisher)
                if (context != null) {
                    if (publisher.c) {
                        publisher.c(context, ContextCallback(publisher, context))
                    } else {
                        // Failures from startActivity, such as when no app handles the intent, are
                        // caught and not rethrown.
                        try {
                            context.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://ads.superawesome.tv/v2/safead"),
                                )
                            )
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }
            }
        }
    }
}
