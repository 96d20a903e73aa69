/*
 * Holds a deferred call as a Runnable: the constructor stores a target, an argument and an opcode,
 * and run() casts both values to the types that opcode expects before doing the work. Most opcodes
 * forward the pair to one static helper or listener method of an ad, tracking or playback library.
 * A few carry their logic inline: opcode 1 expands an ad view, opcode 7 applies a batched
 * ExoPlayer playback-info update, opcode 13 handles one incoming RTSP message, and opcode 16 hands
 * over a value exactly once. Any value outside 0 to 28 falls through to the last branch, and no
 * state is kept between runs beyond what the targets themselves hold.
 */
package fragment.exception

import com.google.android.exoplayer2.video.VideoRendererEventListener

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import com.amazon.device.ads.DTBAdActivity
import com.amazon.device.ads.b1_2
import com.amazon.device.ads.c0_2
import com.amazon.device.ads.j1_2
import com.amazon.device.ads.k_2
import com.amazon.device.ads.s_2
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.impl.d5_2
import com.chartboost.sdk.impl.p3
import com.chartboost.sdk.impl.t0_2
import com.chartboost.sdk.impl.x4_2
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.bb_2
import com.inmobi.media.d7
import com.inmobi.media.p5_2
import com.inmobi.media.t1_2
import com.inmobi.media.u1_2
import com.inmobi.media.w9_2
import com.my.target.e9_2
import com.my.tracker.MyTracker
import com.my.tracker.MyTrackerAttribution

import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Objects

import com.google.common.collect.RegularImmutableList
import com.google.common.collect.RegularImmutableMap
import com.google.common.collect.ImmutableList

import t8.t_2

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.PlaylistTimeline
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ParserException

import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.util.Log

/**
 * Runs one of several deferred calls, chosen by [opcode], on [target] with [argument].
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val opcode: Int) : Runnable {
    /**
     * Each branch casts target and argument to the types its opcode needs, so a mismatched pair
     * throws ClassCastException before any work is done. Nullable casts such as "as X?" let null
     * through to the callee unchanged.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val policy = target as FragmentStrictMode.Policy
                val violation = argument as Violation
                policy.b.a(violation)
            }

            // Expands the ad, either in a separate activity (two-part) or in place over the root view (one-part)
            1 -> {
                val ac = target as s_2
                val args: Map<*, *> = argument as Map<*, *>
                // A missing key and a null url value both give null here, so either one leads to
                // the in-place path. A url value that is not a String throws ClassCastException.
                val url = args["url"] as String?
                if (url != null) {
                    val activity = c0_2.b(ac.p)
                    // The extras tell the activity that the ad is already expanded in two parts.
                    // Orientation is forwarded only when the caller supplied one, and that value
                    // must be Serializable.
                    val intent = Intent(activity, DTBAdActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("ad_state", "expanded")
                    intent.putExtra("cntrl_index", 0)
                    intent.putExtra("two_part_expand", true)
                    if (args["orientation"] != null) {
                        intent.putExtra("orientation", (args["orientation"] as Serializable))
                    }
                    activity.startActivity(intent)
                    // ac.c("expand") is called right after the activity starts. The ad is then
                    // recorded in the static list s_2.B through a WeakReference, so that list
                    // alone does not keep the ad reachable.
                    ac.c("expand")
                    gamecenter.G(3)
                    (s_2.B as ArrayList<WeakReference<s_2>>).add(WeakReference(ac))
                } else {
                    ac.p.x
                    ac.p.y
                    // c0_2.c supplies the root layout for the ad view. When it returns null, the
                    // failure is reported through ac.k, and ac.c("expand") is still called.
                    val relativeLayout = c0_2.c(ac.p)
                    if (relativeLayout == null) {
                        ac.k("expand", "rootview doesn't exist in one part expand")
                        ac.c("expand")
                    } else {
                        // Both positions are window coordinates, so their difference is the ad's
                        // offset inside the root. For example, an ad at (120, 300) and a root at
                        // (0, 80) give an offset of (120, 220).
                        val adLocation = IntArray(2)
                        ac.p.getLocationInWindow(adLocation)
                        // The ad's parent and layout params are stored on ac before removeView,
                        // because after removal the view's parent is null.
                        ac.r = ac.p.parent as ViewGroup
                        ac.y = ac.p.layoutParams
                        Objects.requireNonNull(ac.p)
                        ac.r.removeView(ac.p)
                        val rootLocation = IntArray(2)
                        relativeLayout.getLocationInWindow(rootLocation)
                        var height: Int = relativeLayout.height
                        val rootWidth: Int = relativeLayout.width
                        val offsetX = adLocation[0] - rootLocation[0]
                        val offsetY = adLocation[1] - rootLocation[1]
                        val width = ac.p.width
                        val height2 = ac.p.height
                        // ac.a_2 builds the start rectangle from the offset and the ad's current
                        // size. Its a and b fields later supply both the margins and the x/y
                        // position of the re-added view.
                        ac.z = ac.a_2(offsetX, offsetY, width, height2)
                        // Width and height default to the root's size, and only positive values in
                        // args["position"] replace them after conversion by c0_2.g. A requested
                        // width of 0 or -5 therefore keeps the root width, while a non-Int size or
                        // a non-Boolean useCustomClose throws ClassCastException.
                        var expandedWidth = rootWidth
                        var useCustomClose = false
                        if (args.containsKey("position") && args["position"] is Map<*, *>) {
                            val position = args["position"] as Map<*, *>
                            if (position.containsKey("width")) {
                                val requestedWidth = position["width"] as Int
                                if (requestedWidth > 0) {
                                    expandedWidth = c0_2.g(requestedWidth)
                                }
                            }
                            if (position.containsKey("height")) {
                                val i = position["height"] as Int
                                if (i > 0) {
                                    height = c0_2.g(i)
                                }
                            }
                            if (position.containsKey("useCustomClose")) {
                                useCustomClose = position["useCustomClose"] as Boolean
                            }
                        }
                        // A transparent overlay (color 0) is added to the root with -1 for both
                        // sizes, which Android layout params treat as MATCH_PARENT. The overlay is
                        // then brought to the front so it draws above the root's other children.
                        val layout: LinearLayout = ac.b_2(ac.p.context)
                        ac.s_3 = layout
                        layout.setBackgroundColor(0)
                        relativeLayout.addView(layout, -1, -1)
                        // Inside the overlay the ad keeps its old width and height, and it is
                        // placed at ac.z.a, ac.z.b, so it first appears where it was before
                        // removal.
                        val marginParams = ViewGroup.MarginLayoutParams(
                            ac.p.width,
                            ac.p.height
                        )
                        marginParams.leftMargin = ac.z.a
                        marginParams.topMargin = ac.z.b
                        relativeLayout.bringChildToFront(layout)
                        layout.addView(ac.p, marginParams)
                        ac.p.x = ac.z.a.toFloat()
                        ac.p.y = ac.z.b.toFloat()
                        // The target rectangle starts at (0, 0) with the chosen expanded size and
                        // is stored in gamecenter.A. gamecenter.E receives the same width and
                        // height passed through c0_2.f.
                        gamecenter.A = ac.a_2(0, 0, expandedWidth, height)
                        gamecenter.E(c0_2.f(expandedWidth), c0_2.f(height))
                        // ObjectAnimator finds the property by name, so ac must expose
                        // setAnimationProgress(float). The animation runs from 0 to 1 over 500 ms,
                        // and k_2, built with the root width and the custom-close flag, is called
                        // on every animation update.
                        ac.t =
                            ObjectAnimator.ofFloat(ac, "animationProgress", *floatArrayOf(0.0f, 1.0f))
                        ac.t.addUpdateListener(k_2(ac, rootWidth, useCustomClose))
                        ac.t.setDuration(500L)
                        ac.t.start()
                    }
                }
            }

            2 -> {
                val sessionHolder = target as j1_2
                val webView = argument as WebView?
                val session = sessionHolder.b
                // A null session is only logged and nothing is registered. A RuntimeException from
                // registerAdView is caught and logged as well, so neither failure leaves run().
                if (session == null) {
                    e3.a_2.b(
                        1, 2, "OMIDSDK Failed to create ad session on register Ad View", null
                    )
                } else {
                    try {
                        session.registerAdView(webView)
                        b1_2.c.a
                    } catch (ex: RuntimeException) {
                        e3.a_2.b(1, 1, "OMIDSDK Failed to register ad view", ex)
                    }
                }
            }

            3 -> {
                // Opcodes 3 to 6 each forward a callback and its error or ad object to a static
                // helper, passing nulls through as they are.
                d5_2.a(target as StartCallback?, argument as StartError?)
            }

            4 -> {
                p3.b(target as InterstitialCallback?, argument as Interstitial?)
            }

            5 -> {
                t0_2.b(target as BannerCallback?, argument as Banner?)
            }

            6 -> {
                x4_2.c(target as RewardedCallback?, argument as Rewarded?)
            }

            7 -> {
                val player = target as ExoPlayerImpl
                val update = argument as ExoPlayerImplInternal.PlaybackInfoUpdate
                // update.c is subtracted from player.w, and the timeline and position work below
                // runs only when the result is zero. For example, w=3 with c=3 leaves 0 and
                // applies the update, while c=2 leaves 1 and waits. The d/e and f/g values are
                // recorded on the player before that check, so a later update that brings w to
                // zero still applies them.
                player.w -= update.c
                val w = player.w
                if (update.d) {
                    player.x = update.e
                    player.y = true
                }
                if (update.f) {
                    player.z = update.g
                }
                if (w == 0) {
                    val info = update.b
                    val timeline = info.a
                    // F and G are reset to -1 and 0 only when the player's current timeline
                    // answers r() false and the incoming one answers r() true.
                    if (!player.E.a.r() && timeline.r()) {
                        player.F = -1
                        player.G = 0L
                    }
                    // The new timeline's j array must have exactly one entry per element of
                    // player.l, which the assertion checks. Entry i then replaces the b of element
                    // i, in order.
                    if (!timeline.r()) {
                        val list = (timeline as PlaylistTimeline).j
                        val asList = Arrays.asList(*list)
                        com.google.android.exoplayer2.util.Assertions.d(asList.size == player.l.size)
                        var i = 0
                        while (i < asList.size) {
                            player.l[i].b = (asList[i] as Timeline)
                            i++
                        }
                    }
                    val l: Long
                    // A discontinuity is considered only when an earlier update set y, and it is
                    // dropped when the new info's b and d equal the player's E.b and E.s. If it
                    // remains, l comes from U(...), unless the timeline answers r() true or
                    // update.b.b.a() is true, in which case update.b.d is used directly. In every
                    // other case l is the constant -9223372036854775807L.
                    var discontinuity = true
                    if (player.y) {
                        if (update.b.b.equals(player.E.b) && update.b.d == player.E.s) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            if (!timeline.r() && !update.b.b.a()) {
                                val current = update.b
                                l = player.U(timeline, current.b, current.d)
                            } else {
                                l = update.b.d
                            }
                        } else {
                            l = -9223372036854775807L
                        }
                    } else {
                        l = -9223372036854775807L
                        discontinuity = false
                    }
                    // y is cleared before c0 so the next batch starts without a pending
                    // discontinuity. c0 then receives the new info, the stored z and x, the
                    // discontinuity flag and l.
                    player.y = false
                    player.c0(update.b, 1, player.z, false, discontinuity, player.x, l, -1)
                }
            }

            8 -> {
                val internalPlayer = target as ExoPlayerImplInternal
                val message = argument as PlayerMessage?
                try {
                    // A playback exception from delivering the message is logged and rethrown
                    // wrapped in RuntimeException. It therefore propagates out of run() to
                    // whichever thread executes this Runnable.
                    internalPlayer.c(message)
                } catch (e: ExoPlaybackException) {
                    Log.a("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            9 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val str = argument as String?
                val mediationBridge = eventDispatcher.b
                // Opcodes 9 and 10 forward to the dispatcher's b, sending a string through f and
                // decoder counters through l. Opcodes 14 and 15 do the same through the video
                // dispatcher with a and d.
                mediationBridge.f(str)
            }

            10 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val e = argument as com.google.android.exoplayer2.decoder.DecoderCounters?
                val mediationBridge = eventDispatcher.b
                mediationBridge.l(e)
            }

            11 -> {
                val dispatcher = target as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                (argument as com.google.android.exoplayer2.drm.DrmSessionEventListener).u(dispatcher.a, dispatcher.b)
            }

            12 -> {
                aa.h_2.d(target)
                c6.c_2.k
                throw NullPointerException()
            }

            // Handles an RTSP message: a response to a pending request, or a server request answered with 405
            13 -> {
                val messageListener = target as com.google.android.exoplayer2.source.rtsp.d_2.c_2
                val message = argument as List<String?>
                val client = messageListener.`this$0`
                // The raw message goes to d_2.c before any parsing. Which of the two branches runs
                // depends only on whether message[0] matches h_2.b.
                com.google.android.exoplayer2.source.rtsp.d_2.c(client, message)
                val statusLinePattern = com.google.android.exoplayer2.source.rtsp.h_2.b
                if (statusLinePattern.matcher(message[0] as CharSequence).matches()) {
                    val matcher = statusLinePattern.matcher(message[0] as CharSequence)
                    com.google.android.exoplayer2.util.Assertions.a(matcher.matches())
                    val statusText = matcher.group(1)
                    Objects.requireNonNull(statusText)
                    // Group 1 of the first line must be present and numeric. Otherwise parseInt
                    // throws NumberFormatException, which is not caught in this branch.
                    val statusCode = Integer.parseInt(statusText)
                    // The first empty line splits headers from body and must come after the first
                    // line. For example, ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives headers
                    // ["CSeq: 3"] and body ["v=0"]. With no empty line, indexOf returns -1 and the
                    // assertion fails.
                    val bodySeparator = message.indexOf("")
                    com.google.android.exoplayer2.util.Assertions.a(bodySeparator > 0)
                    val headerLines = message.subList(1, bodySeparator)
                    val headersBuilder = com.google.android.exoplayer2.source.rtsp.e_2.b_2()
                    headersBuilder.b(headerLines)
                    val headers = headersBuilder.c()
                    val lineSeparator = com.google.android.exoplayer2.source.rtsp.h_2.h
                    Objects.requireNonNull(lineSeparator)
                    // Body lines are joined with h_2.h between them but not after the last one:
                    // ["a", "b"] becomes "a", then h_2.h, then "b". An empty body gives "", and a
                    // null line throws NullPointerException.
                    val iterator = message.subList(bodySeparator + 1, message.size).iterator()
                    val builder = StringBuilder()
                    try {
                        if (iterator.hasNext()) {
                            val first = iterator.next()
                            Objects.requireNonNull(first)
                            builder.append(if (first is CharSequence) first else first.toString())
                            while (iterator.hasNext()) {
                                builder.append(lineSeparator as CharSequence)
                                val next = iterator.next()
                                Objects.requireNonNull(next)
                                builder.append(if (next is CharSequence) next else next.toString())
                            }
                        }
                    } catch (e: IOException) {
                        throw AssertionError(e)
                    }
                    val body = builder.toString()
                    // The CSeq header selects the pending request in client.g, and that entry is
                    // removed. A repeated response with the same CSeq then finds nothing and is
                    // ignored, while a missing CSeq throws NullPointerException.
                    val cSeqText = headers.b("CSeq")
                    Objects.requireNonNull(cSeqText)
                    val cSeq = Integer.parseInt(cSeqText)
                    val request = client.g.get(cSeq)
                    if (request != null) {
                        client.g.remove(cSeq)
                        val method = request.b
                        try {
                            // Status 200 goes to the per-method handling, 401 may retry with
                            // credentials, and 301 and 302 redirect. Every other code, and any 401
                            // that cannot be retried, ends in an error built from h_2.g(method)
                            // and the status.
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode == 301 || statusCode == 302) {
                                        // On a redirect, o is reset to 0 unless it is -1. The
                                        // Location URI then replaces client.i and client.k, and
                                        // method 2 is sent again with session l and an empty
                                        // header map.
                                        if (client.o != -1) {
                                            client.o = 0
                                        }
                                        val location = headers.b("Location")
                                        if (location == null) {
                                            (client.a as com.google.android.exoplayer2.source.rtsp.f_2.b_2)
                                                .a("Redirection without new location.", null)
                                            return
                                        }
                                        val uri = Uri.parse(location)
                                        client.i = com.google.android.exoplayer2.source.rtsp.h_2.f(uri)
                                        client.k = com.google.android.exoplayer2.source.rtsp.h_2.d(uri)
                                        val sender = client.h
                                        val currentUri = client.i
                                        sender.c(sender.a(2, client.l, RegularImmutableMap.h as Map<String, String>, currentUri))
                                        return
                                    }
                                } else {
                                    // The credential retry happens at most once, because q is set
                                    // after the first attempt. A second 401, or a 401 while
                                    // client.k is null, falls through to the error report.
                                    if (client.k != null && !client.q) {
                                        val authenticate = headers.b("WWW-Authenticate")
                                        if (authenticate == null) {
                                            // This ParserException is caught below and turned into a playback
                                            // error rather than escaping run().
                                            throw ParserException.b("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        client.n = com.google.android.exoplayer2.source.rtsp.h_2.e(authenticate)
                                        client.h.b()
                                        client.q = true
                                        return
                                    }
                                }
                                val methodName = com.google.android.exoplayer2.source.rtsp.h_2.g(method)
                                // The builder's capacity is the name length plus 12, which leaves
                                // room for the space and the status digits. For example, a
                                // 4-character name and status 404 give the 8-character text "name
                                // 404".
                                val errorMessage = StringBuilder(methodName.length + 12)
                                    .append(methodName).append(" ").append(statusCode).toString()
                                com.google.android.exoplayer2.source.rtsp.d_2.a(client, RtspMediaSource.b_2(errorMessage))
                            } else {
                                when (method) {
                                    // These method numbers need no work on success. Any number not
                                    // listed reaches the else branch and throws
                                    // IllegalStateException, which the ParserException handler
                                    // below does not catch.
                                    1, 3, 7, 8, 9, 11, 12 -> {
                                    }
                                    2 -> {
                                        // The body is parsed as a session description and passed,
                                        // together with the status, to messageListener.a.
                                        val description = i6.n_2.b(body)
                                        messageListener.a(i6.g_2(statusCode, description))
                                    }
                                    4 -> {
                                        val publicHeader = headers.b("Public")
                                        val methods: ImmutableList<Int>
                                        // A missing Public header yields an empty list. Otherwise
                                        // the header is split at each comma plus at most one
                                        // whitespace, so "OPTIONS, DESCRIBE, SETUP" gives three
                                        // names, each mapped to a method number by h_2.c.
                                        if (publicHeader == null) {
                                            methods = RegularImmutableList.f as ImmutableList<Int>
                                        } else {
                                            val listBuilder = ImmutableList.Builder<Int>()
                                            val parts = publicHeader.split(Regex(",\\s?"))
                                            for (part in parts) {
                                                listBuilder.c(com.google.android.exoplayer2.source.rtsp.h_2.c(part))
                                            }
                                            methods = listBuilder.d()
                                        }
                                        val supportedMethods = ImmutableList.t(methods)
                                        // Nothing more happens unless client.m is null. In that
                                        // case method 2 is sent if the server lists it or lists
                                        // nothing at all; otherwise the client is told that
                                        // DESCRIBE is not supported.
                                        if (client.m == null) {
                                            if (supportedMethods.isEmpty() || supportedMethods.contains(2)) {
                                                val sender = client.h
                                                val currentUri = client.i
                                                sender.c(sender.a(2, client.l, RegularImmutableMap.h as Map<String, String>, currentUri))
                                            } else {
                                                (client.a as com.google.android.exoplayer2.source.rtsp.f_2.b_2)
                                                    .a("DESCRIBE not supported.", null)
                                            }
                                        }
                                    }
                                    5 -> {
                                        // This response requires o to be 2 and sets it to 1. If
                                        // client.r holds anything other than
                                        // -9223372036854775807L, client.i is called with that
                                        // value converted by Util.b0.
                                        com.google.android.exoplayer2.util.Assertions.d(client.o == 2)
                                        client.o = 1
                                        val seekPosition = client.r
                                        if (seekPosition != -9223372036854775807L) {
                                            client.i(Util.b0(seekPosition))
                                        }
                                    }
                                    6 -> {
                                        val rangeHeader = headers.b("Range")
                                        // A missing Range header falls back to i6.k_2.c, and a
                                        // missing RTP-Info header falls back to an empty list.
                                        // RTP-Info is parsed against the current URI in client.i.
                                        val timing = if (rangeHeader == null) i6.k_2.c else i6.k_2.a(rangeHeader)
                                        val rtpInfoHeader = headers.b("RTP-Info")
                                        val trackTimings: ImmutableList<i6.l_2>
                                        if (rtpInfoHeader == null) {
                                            trackTimings = RegularImmutableList.f as ImmutableList<i6.l_2>
                                        } else {
                                            trackTimings = i6.l_2.a(rtpInfoHeader, client.i)
                                        }
                                        messageListener.b(i6.i_2(statusCode, timing, trackTimings))
                                    }
                                    10 -> {
                                        val sessionHeader = headers.b("Session")
                                        val transportHeader = headers.b("Transport")
                                        // The Session and Transport headers are both required. A
                                        // missing header, a Session value that does not match
                                        // h_2.d, or a second group that is not an integer raises
                                        // ParserException, which is handled below.
                                        if (sessionHeader == null || transportHeader == null) {
                                            throw ParserException.b("Missing mandatory session or transport header", null)
                                        }
                                        val sessionMatcher = com.google.android.exoplayer2.source.rtsp.h_2.d.matcher(sessionHeader)
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.b(sessionHeader, null)
                                        }
                                        val sessionId = sessionMatcher.group(1)
                                        Objects.requireNonNull(sessionId)
                                        val timeoutText = sessionMatcher.group(2)
                                        if (timeoutText != null) {
                                            try {
                                                Integer.parseInt(timeoutText)
                                            } catch (e: NumberFormatException) {
                                                throw ParserException.b(sessionHeader, e)
                                            }
                                        }
                                        // On success, o must not be -1. It then becomes 1, the
                                        // session id is stored in client.l, and client.f() is
                                        // called.
                                        com.google.android.exoplayer2.util.Assertions.d(client.o != -1)
                                        client.o = 1
                                        client.l = sessionId
                                        client.f()
                                    }
                                    else -> throw IllegalStateException()
                                }
                            }
                        } catch (e: ParserException) {
                            // Any ParserException from a branch above is reported through FragmentStrictMode.a as an
                            // RtspMediaSource error.
                            com.google.android.exoplayer2.source.rtsp.d_2.a(client, RtspMediaSource.b_2(e))
                        }
                    }
                } else {
                    val sender = client.h
                    // The request line must match h_2.a, and both its method group and its URI
                    // group must be non-null.
                    val matcher = com.google.android.exoplayer2.source.rtsp.h_2.a.matcher(message[0] as CharSequence)
                    com.google.android.exoplayer2.util.Assertions.a(matcher.matches())
                    val methodText = matcher.group(1)
                    Objects.requireNonNull(methodText)
                    com.google.android.exoplayer2.source.rtsp.h_2.c(methodText)
                    val uriText = matcher.group(2)
                    Objects.requireNonNull(uriText)
                    Uri.parse(uriText)
                    // Headers and body are split at the first empty line, the same way as in the
                    // response branch, and the CSeq header is required.
                    val bodySeparator = message.indexOf("")
                    com.google.android.exoplayer2.util.Assertions.a(bodySeparator > 0)
                    val headerLines = message.subList(1, bodySeparator)
                    val headersBuilder = com.google.android.exoplayer2.source.rtsp.e_2.b_2()
                    headersBuilder.b(headerLines)
                    val headers = headersBuilder.c()
                    val lineSeparator = com.google.android.exoplayer2.source.rtsp.h_2.h
                    Objects.requireNonNull(lineSeparator)
                    val iterator = message.subList(bodySeparator + 1, message.size).iterator()
                    val builder = StringBuilder()
                    try {
                        if (iterator.hasNext()) {
                            val first = iterator.next()
                            Objects.requireNonNull(first)
                            builder.append(if (first is CharSequence) first else first.toString())
                            while (iterator.hasNext()) {
                                builder.append(lineSeparator as CharSequence)
                                val next = iterator.next()
                                Objects.requireNonNull(next)
                                builder.append(if (next is CharSequence) next else next.toString())
                            }
                        }
                    } catch (e: IOException) {
                        throw AssertionError(e)
                    }
                    val cSeqText = headers.b("CSeq")
                    Objects.requireNonNull(cSeqText)
                    val cSeq = Integer.parseInt(cSeqText)
                    val owner = sender.`this$0`
                    // The reply headers are built from owner.d, owner.l and the request's own
                    // CSeq, so the reply carries the same sequence number as the server's request.
                    val responseHeaders = com.google.android.exoplayer2.source.rtsp.e_2.b_2(owner.d, owner.l, cSeq).c()
                    com.google.android.exoplayer2.util.Assertions.a(responseHeaders.b("CSeq") != null)
                    val lines = ImmutableList.Builder<String>()
                    // The reply is a status line with 405, then one "key: value" line per header
                    // value, so a key with two values produces two lines. Two empty lines follow,
                    // and the first of them is where a receiver splitting at the first empty line
                    // finds the end of the headers.
                    lines.c(Util.n("%s %s %s", "RTSP/1.0", 405, "Method Not Allowed"))
                    val headerMap = responseHeaders.a
                    val keys = headerMap.keySet().p_3()
                    while (keys.hasNext()) {
                        val key = keys.next() as String
                        val values = headerMap.get(key)
                        for (i in 0 until values.size) {
                            lines.c(Util.n("%s: %s", key, values.get(i)))
                        }
                    }
                    lines.c("")
                    lines.c("")
                    val response = lines.d()
                    // The reply goes through d_2.c, just as incoming messages do, and is then
                    // written through owner.j.
                    com.google.android.exoplayer2.source.rtsp.d_2.c(sender.`this$0`, response)
                    sender.`this$0`.j.c(response)
                    // sender.a is raised past the server's CSeq and never lowered. For example,
                    // a=4 with CSeq 7 gives 8, while a=10 with CSeq 7 stays 10.
                    sender.a = Math.max(sender.a, cSeq + 1)
                }
            }

            14 -> {
                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                val str = argument as String?
                val mediationBridge = eventDispatcher.b
                mediationBridge.a(str)
            }

            15 -> {
                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                val e = argument as com.google.android.exoplayer2.decoder.DecoderCounters?
                val mediationBridge = eventDispatcher.b
                mediationBridge.d(e)
            }

            16 -> {
                val provider = target as t_2
                val value = argument as d9.a_2?
                if (provider.b !== t8.s_2.a) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val pending = synchronized(provider) {
                    val current = provider.a
                    provider.a = null
                    provider.b = value
                    current
                }
                Objects.requireNonNull(pending)
            }

            17 -> {
                // Opcodes 17 to 28 each forward the pair to one static method, passing nulls
                // through unchanged. Opcode 23 passes target without any cast.
                InMobiBanner.a(target as InMobiBanner?, argument as kotlin.jvm.functions.Function0?)
            }

            18 -> {
                com.inmobi.ads.controllers.a_2.b(target as com.inmobi.ads.controllers.a_2?, argument as w9_2?)
            }

            19 -> {
                com.inmobi.ads.controllers.b_2.b(target as com.inmobi.ads.controllers.b_2?, argument as AdMetaInfo?)
            }

            20 -> {
                com.inmobi.ads.controllers.c_2.y(target as com.inmobi.ads.controllers.c_2?, argument as AdMetaInfo?)
            }

            21 -> {
                com.inmobi.ads.controllers.d_2.A(target as com.inmobi.ads.controllers.d_2?, argument as AdMetaInfo?)
            }

            22 -> {
                com.inmobi.ads.controllers.e_2.v(target as com.inmobi.ads.controllers.e_2?, argument as bb_2?)
            }

            23 -> {
                d7.a(target, argument as d7?)
            }

            24 -> {
                p5_2.a(target as p5_2?, argument as String?)
            }

            25 -> {
                t1_2.a(target as t1_2?, argument as u1_2?)
            }

            26 -> {
                e9_2.b(target as e9_2?, argument as Context?)
            }

            27 -> {
                com.my.tracker.obfuscated.a_2.a(target as com.my.tracker.obfuscated.a_2?, argument as Activity?)
            }

            28 -> {
                com.my.tracker.obfuscated.e_2.b(target as MyTracker.AttributionListener?, argument as MyTrackerAttribution?)
            }

            else -> {
                // Every opcode outside 0 to 28, including negative values, reaches this branch and
                // is forwarded to m_2.x.
                com.my.tracker.obfuscated.m_2.x(target as com.my.tracker.obfuscated.m_2?, argument as List<Nothing>?)
            }
        }
    }
}
