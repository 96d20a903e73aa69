/*
 * Runs the TtfTv interstitial through the full-screen inventory base. Loading waits on three
 * timers, each measured from its own point with its own configured delay: the time-window
 * duration, the session start and the time-window end. Showing waits on two more. Loading resumes
 * after a resume, a load failure, a finished show or a new session.
 */
package com.ixtenix.felis.inventory.interstitial

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import app.ads.fullscreen.FullScreenAdInventory
import inventory.fullscreen.InventoryEvent

class TtfTvInterstitial : FullScreenInventoryBase(), FullScreenAdInventory {

    override val resumeEvents: Set<InventoryEvent> = setOf(
        InventoryEvent.OnResume,
        InventoryEvent.OnLoadFailed,
        InventoryEvent.OnShowFinish,
        InventoryEvent.OnNewSession
    )

    override suspend fun getWaitMillis(): Long {
        val now = currentTimeMillis()
        var max = remainingMillis(
            timeWindow.duration,
            ads?.interstitial?.loadFailDelay ?: 0L,
            now
        )
        // The result is the largest of the three remainders and 0, so it is never negative. For
        // example, -200, 1500 and 300 give 1500.
        longArrayOf(
            remainingMillis(
                session.startTime,
                ads?.interstitial?.sessionStartLoadDelay ?: 0L,
                now
            ),
            remainingMillis(timeWindow.endTime, ads?.interstitial?.nextLoadDelay ?: 0L, now),
            0L
        ).forEach {
            max = max.coerceAtLeast(it)
        }

        return max
    }

    override fun isCoolingDown(): Boolean {
        // Reports cooling down unconditionally, whatever the timers say.
        return true
    }

    override fun Session.onSessionEvent() {
        setScene(Session.Scene.Interstitial)
    }

    override fun AdAdapter2.load(
        activity: Activity?,
        callback: AdLifecycleListener
    ): Unit? = adapter?.loadTtftvInterstitial(activity, callback)

    override fun AdAdapter2.show(
        activity: Activity?,
        callback: AdEventListener
    ): Unit? = adapter?.showTtftvInterstitial(activity, callback)

    override fun getMinDelay(): Long {
        val now = currentTimeMillis()
        // The end-time remainder is clamped to zero before the max is taken, so the result is
        // never negative. For example, a session remainder of 400 and an end remainder of -50 give
        // 400.
        return remainingMillis(
            session.startTime,
            ads?.interstitial?.sessionStartShowDelay ?: 0L,
            now
        ).coerceAtLeast(
            remainingMillis(
                timeWindow.endTime,
                ads?.interstitial?.nextShowDelay ?: 0L,
                now
            ).coerceAtLeast(0L)
        )
    }
}
