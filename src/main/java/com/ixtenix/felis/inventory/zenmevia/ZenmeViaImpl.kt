/*
 * Plugs a cross-promo full-screen placement into FullScreenInventoryBase and delegates
 * availability, loading and showing to the adapter. It resumes on new sessions, sets the session
 * scene to CrossPromo on session events and saves each recorded show time in NewsTimeStore.
 * getWaitMillis reads that time back to wait until the calendar day after the last display.
 */
package com.ixtenix.felis.inventory.zenmevia

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import zenmevia.NewsInventory
import zenmevia.NewsTimeStore
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import inventory.fullscreen.InventoryEvent
import java.util.Calendar
import kotlin.math.max

class ZenmeViaImpl(
    val repository: NewsTimeStore,
) : NewsInventory, FullScreenInventoryBase() {

    override fun isAvailable(): Boolean {
        return adapter?.isZenmeViaEnabled ?: false
    }

    override val resumeEvents: Set<InventoryEvent> = setOf(InventoryEvent.OnNewSession)
    override suspend fun getWaitMillis(): Long {
        // The first session waits a full day whatever the history.
        val delayFromCooldown = if (session.isFirstSession) {
            // One day in milliseconds
            24 * 60 * 60 * 1000L
        } else {
            0L
        }

        val lastDisplayTime = Calendar.getInstance().apply {
            timeInMillis = repository.getLastShownTime()
        }
        // Hour and minute are zeroed on the day after the last display, in the default time zone.
        val startOfNextDay = Calendar.getInstance().apply {
            set(lastDisplayTime.get(Calendar.YEAR), lastDisplayTime.get(Calendar.MONTH), lastDisplayTime.get(Calendar.DAY_OF_MONTH), 0, 0)
            add(Calendar.DATE, 1)
        }
        val currentTime = currentTimeMillis()
        val delayFromLastShown = max(startOfNextDay.timeInMillis - currentTime, 0L)

        // The longer delay wins. For example, with a display at 15:00 and the time now 20:00 on
        // the same day, the wait is 14,400,000 ms, or 86,400,000 ms in a first session.
        return max(delayFromCooldown, delayFromLastShown)
    }
    override fun Session.onSessionEvent() {
        setScene(Session.Scene.CrossPromo)
    }
    override fun AdAdapter2.load(activity: Activity?, callback: AdLifecycleListener) =
        adapter?.loadZenmeVia(activity, callback)

    override fun AdAdapter2.show(activity: Activity?, callback: AdEventListener) =
        adapter?.showZenmeVia(activity, callback)

    override fun getMinDelay(): Long = 0
    /**
     * The argument is stored as the last shown time, which getWaitMillis reads as epoch
     * milliseconds.
     */
    override fun onAdTimeRecorded(seconds: Long) {
        repository.setLastShownTime(seconds)
    }
    override fun isCoolingDown(): Boolean = true
}
