/*
 * Routes a view's touch events to one of several ad views chosen by kind. target is cast to the
 * type that kind expects, so a mismatched target throws ClassCastException. Kinds 1 and 2, and any
 * value outside 0 to 3, pass target, view and event to a helper and return its result.
 */
package ui.touch

import ad.webcontainer.AdWebContainer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import c3.b_2
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.inmobi.ads.rendering.InMobiAdActivity
import com.inmobi.media.o3_2
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import java.util.Objects

class TouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> {
            val activity = target as ApsInterstitialActivity
            var value = false
            // Action 0 is ACTION_DOWN: the first touch closes the interstitial and consumes the
            // event, while every other action returns false.
            if (event!!.action == 0) {
                activity.c?.also {
                    if (it.mraidHandler != null) {
                        it.evaluateJavascript(b_2.s, null)
                    }
                }
                activity.finish()
                value = true
            }
            value
        }

        1 -> {
            InMobiAdActivity.a(target as InMobiAdActivity, view, event)
        }

        2 -> {
            o3_2.d(target as o3_2, view, event)
        }

        3 -> {
            val container = target as AdWebContainer
            var value = false
            val action = event!!.action
            // Only ACTION_DOWN (0) and ACTION_UP (1) are handled. When touch is enabled, the
            // interaction is recorded and false lets the view handle the event; otherwise the
            // event is consumed.
            if (action == 0 || action == 1) {
                if (!view!!.hasFocus()) {
                    view.requestFocus()
                }
                if (container.isTouchEnabled) {
                    container.interactionState.userInteracted = true
                } else {
                    // Throws NullPointerException when touchHandler is null.
                    Objects.requireNonNull(container.touchHandler)
                    value = true
                }
            }
            value
        }

        else -> {
            VideoPlayerView.a(target as GestureDetector, view, event)
        }
    }
}
