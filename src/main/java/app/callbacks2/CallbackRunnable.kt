/*
 * Packages a deferred call as a Runnable. The three stored values are cast to the types that the
 * chosen opcode expects, and they are handed to one target method or listener when run() executes,
 * on whichever thread runs the instance. No branch keeps state between runs, so running the same
 * instance twice repeats the same call. A wrong argument type is not caught at construction. It
 * shows up only inside run(), as a ClassCastException or, for a non-null cast of null, as a
 * NullPointerException.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.ac_2
import com.inmobi.media.bc_2
import com.inmobi.media.i7_2
import com.inmobi.media.pb_2
import com.inmobi.media.q7_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.my.target.nativeads.banners.NativePromoBanner
import com.my.target.o2_2
import com.my.target.v5_2
import com.my.target.y4_2
import com.my.tracker.campaign.CampaignService
import com.ixtenix.felis.billing.api.InAppProduct
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.util.fi.Consumer
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.InitializeListener
import ad.loader.AdInstance
import ads.core.DefaultAdHost
import video.events.VideoEvent
import video.renderer.EventTracker
import app.billing.notify.PurchaseNotifier
import app.billing.notify.ProductEventLambda
import vast.errors.PurchaseFailReason
import almemex.AdUnitConfig
import androidx.room.QueryInterceptorProgram
import androidx.room.QueryInterceptorDatabase
import links.UriBuilder
import listeners.ListenerDispatcher
import org.json.JSONObject
import java.util.Objects

/**
 * Runs one of several deferred calls, selected by [opcode], with the stored arguments.
 */
class CallbackRunnable(
    @JvmField val consumer: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val opcode: Int
) : Runnable {

    /**
     * Picks the branch by opcode, casts consumer, firstArg and secondArg to that branch's types,
     * and makes the call. Nothing is returned, so any result travels only through the callee's
     * side effects or exceptions.
     */
    override fun run() {
        // An opcode outside 0..18 is not rejected: it falls to the else branch, which then casts
        // consumer as retrofit2.DefaultCallAdapterFactory.b_2.a.
        when (opcode) {
            // Opcode 0 passes the query's c() value and the program's a field to the relay's a
            // member. All three casts are non-null, so a null argument fails before the call is
            // made.
            0 -> {
                val relay = consumer as QueryInterceptorDatabase
                val source = firstArg as androidx.sqlite.db.SupportSQLiteQuery
                val tag = secondArg as QueryInterceptorProgram
                relay.a.a(source.c(), tag.a)
            }
            1 -> {
                // Opcode 1 hands the dispatcher's a and b fields to the listener together with the
                // exception, which may be null. The listener comes from firstArg, not from the
                // dispatcher.
                val listenerAndHandler = consumer as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val listener = firstArg as com.google.android.exoplayer2.drm.DrmSessionEventListener
                val error = secondArg as Exception?
                listener.q(listenerAndHandler.a, listenerAndHandler.b, error)
            }
            // Opcodes 2 to 9 forward the three values unchanged, in stored order, to a static
            // helper. Every cast is nullable, so nulls reach the helper as they are.
            2 -> {
                com.inmobi.ads.controllers.a_2.a(
                    consumer as com.inmobi.ads.controllers.a_2?,
                    firstArg as kotlin.jvm.functions.Function0?,
                    secondArg as kotlin.jvm.functions.Function1?
                )
            }
            3 -> {
                com.inmobi.ads.controllers.e_2.x(
                    consumer as com.inmobi.ads.controllers.a_2?,
                    firstArg as com.inmobi.ads.controllers.e_2?,
                    secondArg as InMobiAdRequestStatus?
                )
            }
            4 -> {
                ac_2.b(consumer as com.inmobi.media.d_2?, firstArg as AdConfig?, secondArg as bc_2?)
            }
            5 -> {
                i7_2.a(consumer as i7_2?, firstArg as q7_2?, secondArg as ViewGroup?)
            }
            6 -> {
                pb_2.b(consumer as InMobiUnifiedIdInterface?, firstArg as JSONObject?, secondArg as Error?)
            }
            7 -> {
                o2_2.e(consumer as o2_2?, firstArg as y4_2?, secondArg as Context?)
            }
            8 -> {
                // In opcode 8 the consumer slot holds a String rather than an object instance.
                v5_2.a(consumer as String?, firstArg as NativePromoBanner?, secondArg as Context?)
            }
            9 -> {
                CampaignService.a(consumer as CampaignService?, firstArg as String?, secondArg as Runnable?)
            }
            // Opcode 10 wraps the product and the fail reason in a single ProductEventLambda and
            // passes it, with the notifier's listeners, to ListenerDispatcher.dispatch. All three
            // casts are non-null.
            10 -> {
                val notifier = consumer as PurchaseNotifier
                val product = firstArg as InAppProduct
                val failReason = secondArg as PurchaseFailReason
                ListenerDispatcher.dispatch(notifier.listeners, ProductEventLambda(product, failReason))
            }
            11 -> {
                val ad = consumer as AdInstance
                // The ad's own controller attempts the show, and the ad itself is passed first.
                // The activity and the config may each be null.
                ad.controller.attemptShow(
                    ad,
                    firstArg as Activity?,
                    secondArg as AdUnitConfig?
                )
            }
            // Opcode 12 opens nothing for an UNDEFINED event. It only checks that the logger is
            // non-null. Any other event is built into a "video" URI from the event's value and the
            // optional params, then opened through the reporter's uriHandler. That handler must be
            // a DefaultAdHost, or the cast throws.
            12 -> {
                val tracker = consumer as EventTracker
                val event = firstArg as VideoEvent
                val params = secondArg as Array<String>?
                val reporter = tracker.reporter
                // Throws NullPointerException when the tracker has no reporter, before the event
                // is examined.
                Objects.requireNonNull(reporter)
                if (event == VideoEvent.UNDEFINED) {
                    Objects.requireNonNull(reporter.logger)
                } else {
                    val uri = UriBuilder.build("video", event.value, params)
                    (reporter.uriHandler as DefaultAdHost).openUri(uri)
                }
            }
            // Opcodes 13 and 15 to 18 again forward all three values, in stored order and with
            // nullable casts, to static helpers.
            13 -> {
                SmaatoSdkRepository.l(consumer as SmaatoSdkRepository?, firstArg as String?, secondArg as Consumer<*>?)
            }
            14 -> {
                // Opcode 14 calls set(false) on the handler's d first. It then passes onComplete
                // with do_.d_2.C to onNotNull, and finally logs under the VAST domain. A null url
                // still produces the message, with the text "null" in it.
                val handler = consumer as pp.a_2
                val onComplete = firstArg as Runnable?
                val url = secondArg as String?
                handler.d.set(false)
                com.smaato.sdk.core.util.Objects.onNotNull(onComplete, do_.d_2.C)
                handler.c.error(LogDomain.VAST, "Seems to be an invalid URL: $url")
            }
            15 -> {
                ShowOperationState.d(
                    consumer as ShowOperationState?,
                    firstArg as UnityAds.UnityAdsShowError?,
                    secondArg as String?
                )
            }
            16 -> {
                SdkProperties.a(
                    consumer as IUnityAdsInitializationListener?,
                    firstArg as UnityAds.UnityAdsInitializationError?,
                    secondArg as String?
                )
            }
            17 -> {
                io.bidmachine.j_2.a(consumer as Context?, firstArg as AnalyticsConfig?, secondArg as InitializeListener?)
            }
            18 -> {
                io.bidmachine.ads.networks.notsy.g_2.c(
                    consumer as io.bidmachine.ads.networks.notsy.g_2?,
                    firstArg as Activity?,
                    secondArg as io.bidmachine.ads.networks.notsy.h_2?
                )
            }

            else -> {
                // firstArg must be a non-null retrofit2.Callback. Its a method receives the
                // callback's this$0 and the throwable, which may be null.
                val callback = consumer as retrofit2.DefaultCallAdapterFactory.b_2.a
                val delegate = firstArg as retrofit2.Callback
                val error = secondArg as Throwable?
                delegate.a(callback.`this$0`, error)
            }
        }
    }
}
