/*
 * Plugs rewarded-video ads into the full-screen inventory base, using the RewardedVideo scene and
 * the adapter's rewarded load and show calls. Loading resumes after a resume, a failed load or a
 * finished show.
 */
package com.ixtenix.felis.inventory.fullscreen.rewarded

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import inventory.FullScreenAdInventory
import inventory.fullscreen.InventoryEvent
import java.util.Calendar

class LegacyRewarded : FullScreenInventoryBase(), FullScreenAdInventory {
    override val resumeEvents: Set<InventoryEvent> = setOf(
        InventoryEvent.OnResume,
        InventoryEvent.OnLoadFailed,
        InventoryEvent.OnShowFinish,
    )

    /**
     * Fallback load-fail delay used only by getWaitMillis; 300_000 ms is five minutes.
     */
    val defaultDelayMillis: Long = 300_000L

    override suspend fun getWaitMillis(): Long {
        return remainingMillis(timeWindow.duration, ads?.rewarded?.loadFailDelay ?: defaultDelayMillis, Calendar.getInstance().timeInMillis).coerceAtLeast(0L)
    }

    override fun isCoolingDown(): Boolean {
        // Unlike getWaitMillis, this reads no current time and treats a missing config as zero
        // delay. For example, duration 1000, delay 500 and threshold 1200 give 300, which counts
        // as cooling down.
        return with(timeWindow) {
            duration + (ads?.rewarded?.loadFailDelay ?: 0L) - threshold
        } > 0L
    }

    override fun Session.onSessionEvent() {
        setScene(Session.Scene.RewardedVideo)
    }

    override fun AdAdapter2.load(activity: Activity?, callback: AdLifecycleListener): Unit? =
        adapter?.loadRewarded(activity, callback)

    override fun AdAdapter2.show(activity: Activity?, callback: AdEventListener): Unit? =
        adapter?.showRewarded(activity, callback)

    override fun getMinDelay(): Long = 0L
}
