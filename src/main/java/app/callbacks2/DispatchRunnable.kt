/*
 * Defers one of several calls as a Runnable chosen by opcode, and casts the stored consumer and
 * arguments only when run() executes. Most branches forward to a static helper or listener. A few
 * do their work in place: updating a media period queue tracker, creating RTB banner or fullscreen
 * adapters and queuing a follow-up task, running an action on a host's current activity, launching
 * a share chooser, and completing a call callback. The secondary constructor takes the String
 * argument third and stores it as firstArg. Opcodes 1 and 9 likewise pass secondArg before
 * firstArg to their targets.
 */
package app.callbacks2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingResult
import com.appsflyer.internal.AFc1sSDK
import com.inmobi.media.p5_2
import com.my.target.e6_2
import com.my.target.g2_2
import com.my.target.r6_2
import com.my.target.y4_2
import com.my.tracker.obfuscated.q0_2
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.sabretooth.LegacyBindingActivity
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl
import java.io.IOException
import java.util.Objects
import ads.core.AdHost
import ads.core.DefaultAdHost
import ads.core.DelayedActionQueue
import ad.type.AdType
import rtb.RtbBidderConfig
import rtb.size.AdSize
import app.rtb2.RtbBannerAd
import app.rtb2.RtbFullscreenAd
import app.provider.FelisLog
import app.callbacks2.b_2
import androidx.room.QueryInterceptorDatabase
import com.google.common.collect.RegularImmutableList
import tasks.DeferredRunnable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaPeriodQueue

/**
 * Runs one of several deferred calls, selected by [opcode], with the stored arguments.
 */
class DispatchRunnable(
    @JvmField val consumer: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val opcode: Int,
) : Runnable {

    /**
     * A type mismatch, or a non-null cast of null, throws here rather than at construction, on
     * whichever thread runs the instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            0 -> {
                val relay = consumer as QueryInterceptorDatabase
                val text = firstArg as String?
                val items = secondArg as List<Nothing>?
                relay.a.a(text, items)
            }
            // Argument order is swapped: the throwable from secondArg goes second and the string
            // from firstArg goes third.
            1 -> AFc1sSDK.d(consumer as AFc1sSDK?, secondArg as Throwable?, firstArg as String?)
            2 -> {
                // Opcode 2 builds the period list from the builder and stores it as the tracker's
                // b. When the list is non-empty, its first element becomes e and the reading
                // period becomes f. The get(0) cast assumes that the built list is a
                // RegularImmutableList.
                val player = consumer as MediaPeriodQueue
                val listBuilder = firstArg as com.google.common.collect.ImmutableList.Builder
                val readingPeriodId = secondArg as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId?
                val analyticsCollector = player.c
                val periods = listBuilder.d()
                val queueTracker = analyticsCollector.e
                val trackedPlayer: Player = analyticsCollector.h
                Objects.requireNonNull(trackedPlayer)
                // Both checks run before any tracker field is written, so a missing player or
                // tracker leaves the tracker untouched.
                Objects.requireNonNull(queueTracker)
                queueTracker.b = com.google.common.collect.ImmutableList.t(periods)
                if (!periods.isEmpty()) {
                    queueTracker.e = (periods as RegularImmutableList<*>).get(0) as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
                    // A non-empty list requires a reading period. A null one throws here after e
                    // has already been overwritten.
                    Objects.requireNonNull(readingPeriodId)
                    queueTracker.f = readingPeriodId
                }
                // d is computed only while it is still null, from the player, the new b, e and a,
                // so an existing value is kept. The following d(...) call runs with the current
                // timeline in either case.
                if (queueTracker.d == null) {
                    queueTracker.d = com.google.android.exoplayer2.analytics.AnalyticsCollector.MediaPeriodQueueTracker.b(trackedPlayer, queueTracker.b, queueTracker.e, queueTracker.a)
                }
                queueTracker.d(trackedPlayer.getCurrentTimeline())
            }

            3 -> {
                // Opcode 3 calls i and then v on the same listener, both with the same format. The
                // second call reads eventDispatcher.b again, which is the same field as listener.
                val eventDispatcher = consumer as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val format = firstArg as com.google.android.exoplayer2.Format?
                val evaluation = secondArg as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation?
                val listener = eventDispatcher.b
                val sdkLevel = com.google.android.exoplayer2.util.Util.a
                listener.i(format)
                eventDispatcher.b.v(format, evaluation)
            }

            4 -> {
                // Opcode 4 passes the dispatcher's a and b fields plus the load data, which may be
                // null, to the listener taken from firstArg.
                val eventDispatcher = consumer as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher
                val listener = firstArg as com.google.android.exoplayer2.source.MediaSourceEventListener
                val mediaLoadData = secondArg as com.google.android.exoplayer2.source.MediaLoadData?
                listener.r(eventDispatcher.a, eventDispatcher.b, mediaLoadData)
            }
            5 -> {
                // This path always ends in a NullPointerException.
                Objects.requireNonNull(consumer as c6.c_2.a_2?)
                throw NullPointerException()
            }
            6 -> {
                // Opcode 6 records the transport on the listener reached through loadable.c, which
                // must be the b_2 type or the cast throws. It stores the interleaved channel from
                // e() under channel.c() in client.j.d and sets u, but only when that channel is
                // non-null. e() on this$0 runs in both cases.
                val loadable = consumer as com.google.android.exoplayer2.source.rtsp.b_2
                val transport = firstArg as String?
                val channel = secondArg as com.google.android.exoplayer2.source.rtsp.a_2
                val internalListener =
                    (loadable.c as b_2).c as com.google.android.exoplayer2.source.rtsp.f_2.d_2
                internalListener.c = transport
                val interleavedChannel = channel.e()
                if (interleavedChannel != null) {
                    val client = internalListener.`this$0`.e
                    val channelId = channel.c()
                    client.j.d.put(channelId, interleavedChannel)
                    internalListener.`this$0`.u = true
                }
                internalListener.`this$0`.e()
            }
            // Opcodes 7, 8 and 10 to 12 forward in stored order to static helpers, with nullable
            // casts.
            7 -> p5_2.e(consumer as p5_2?, firstArg as String?, secondArg as String?)
            8 -> g2_2.e(consumer as g2_2?, firstArg as y4_2?, secondArg as Context?)
            // Opcode 9 swaps the two arguments: secondArg is passed before firstArg.
            9 -> com.my.target.l_2.a(
                consumer as com.my.target.l_2?,
                secondArg as com.my.target.o_2?,
                firstArg as String?
            )
            10 -> r6_2.a(consumer as r6_2?, firstArg as e6_2?, secondArg as Context?)
            11 -> com.my.tracker.obfuscated.m0_2.f(
                consumer as com.my.tracker.obfuscated.m0_2?,
                firstArg as BillingResult?,
                secondArg as List<Nothing>?
            )
            12 -> q0_2.b(consumer as q0_2?, firstArg as String?, secondArg as String?)
            // Opcode 13 builds an RtbBidderConfig with firstArg as the price floor. It then
            // creates a BANNER adapter sized by the ad's sizeProvider and stores the adapter and
            // its id on the ad. Finally it queues DeferredRunnable opcode 8 on the ad's executor.
            13 -> {
                (consumer as RtbBannerAd).also { ad ->
                    val priceFloor = firstArg as Double?
                    val activity = secondArg as Activity?
                    val bidderConfig = RtbBidderConfig(
                        ad.appServices,
                        ad.adProviderId,
                        ad.placementId,
                        ad.adapterConfig.timeout,
                        priceFloor
                    )
                    val adapter = ad.adapterFactory.create(
                        activity,
                        AdType.BANNER,
                        ad.adProviderId,
                        ad.payload,
                        ad.sizeProvider.size(),
                        ad.options,
                        ad.callbacks,
                        bidderConfig,
                        ad.adapterConfig
                    )
                    // Both fields are set before execute() is called, which matters if the queued
                    // task reads rtbAdapter or adapterId.
                    ad.rtbAdapter = adapter
                    ad.adapterId = adapter.id

                    ad.taskExecutor.execute(DeferredRunnable(ad, 8))
                }
            }

            // Opcode 14 follows the same sequence for the fullscreen ad, with three differences.
            // The adapter type is REWARDED. Its size is the screen width and height resolved from
            // the activity rather than from a size provider. The follow-up is DeferredRunnable
            // opcode 9.
            14 -> {
                (consumer as RtbFullscreenAd).also { ad ->
                    val priceFloor = firstArg as Double?
                    val activity = secondArg as Activity?
                    val bidderConfig = RtbBidderConfig(
                        ad.appServices,
                        ad.adProviderId,
                        ad.placementId,
                        ad.adapterConfig.timeout,
                        priceFloor
                    )
                    val factory = ad.adapterFactory
                    val adType = AdType.REWARDED
                    val providerId = ad.adProviderId
                    val payload: RtbAdapterPayload = ad.payload
                    val screenSize = ad.screenSizeResolver
                    // The activity, which may be null, is still passed to the resolver. What the
                    // width and height come out as then depends on screenSizeResolver.
                    val width = screenSize.width(activity)
                    val height = screenSize.height(activity)
                    val adapter = factory.create(
                        activity,
                        adType,
                        providerId,
                        payload,
                        AdSize(width, height),
                        ad.options,
                        ad.callbacks,
                        bidderConfig,
                        ad.adapterConfig
                    )
                    ad.rtbAdapter = adapter
                    ad.adapterId = adapter.id

                    ad.taskExecutor.execute(DeferredRunnable(ad, 9))
                }
            }
            15 -> {
                // Opcode 15 runs the runnable on the UI thread of the host's current activity. If
                // there is no host or no current activity, it only checks that queue.logger is
                // non-null, and the runnable never runs. A host that is not a DefaultAdHost fails
                // the cast.
                val queue = consumer as DelayedActionQueue
                val host = firstArg as AdHost?
                val runnable = secondArg as Runnable?

                Objects.requireNonNull(queue)
                if (host == null) {
                    Objects.requireNonNull(queue.logger)
                } else {
                    val activity = (host as DefaultAdHost).currentActivity()
                    if (activity == null) {
                        Objects.requireNonNull(queue.logger)
                    } else {
                        // runOnUiThread runs the action at once if already on the UI thread, and
                        // posts it otherwise.
                        activity.runOnUiThread(runnable)
                    }
                }
            }
            // Opcode 16 opens a chooser, titled with firstArg, for a plain-text ACTION_SEND
            // carrying body. The body cast is non-null, so a null body throws before the intent is
            // built.
            16 -> {
                (consumer as LegacyBindingActivity).also {
                    val title = firstArg as String?
                    val body = secondArg as String
                    val requestCode = LegacyBindingActivity.REQUEST_CODE
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, body)

                    try {
                        it.startActivity(Intent.createChooser(shareIntent, title))
                    } catch (ignored: ActivityNotFoundException) {
                        Objects.requireNonNull(FelisLog.logger())
                    }
                }
            }
            // Opcode 17 forwards in stored order.
            17 -> MraidPresenterImpl.a(consumer as MraidPresenterImpl?, firstArg as View?, secondArg as Context?)
            18 -> {
                // Opcode 18 reads the cancel state when the runnable runs, not when it was
                // created. A cancelled call is reported through delegate.a as
                // IOException("Canceled"). Otherwise the response, possibly null, goes to
                // delegate.b.
                val callback = consumer as retrofit2.DefaultCallAdapterFactory.b_2.a
                val delegate = firstArg as retrofit2.Callback
                val response = secondArg as retrofit2.Response?

                if (callback.`this$0`.c.isCanceled()) {
                    delegate.a(callback.`this$0`, IOException("Canceled"))
                } else {
                    delegate.b(callback.`this$0`, response)
                }
            }

            else -> {
                (consumer as tv.superawesome.sdk.publisher.c_2).also {
                    // Any other opcode treats consumer as the c_2 type, and secondArg must be a
                    // non-null Context. If the consumer's c flag is true, it calls c(context, ...)
                    // with a gy.n_2 built from the consumer, the context and placementId.
                    // Otherwise it calls b(context, placementId).
                    val context = secondArg as Context
                    val placementId = firstArg as String?

                    if (it.c) {
                        it.c(context, gy.n_2(it, context, placementId))
                    } else {
                        it.b(context, placementId)
                    }
                }
            }
        }
    }

    /** Takes the string argument third and stores it as [firstArg]. */
    constructor(consumer: Any?, secondArg: Any?, firstArg: String?, opcode: Int) :
        this(consumer, firstArg, secondArg, opcode)
}
