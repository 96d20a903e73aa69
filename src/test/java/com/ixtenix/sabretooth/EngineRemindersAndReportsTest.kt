/*
 * Launches the game activity and arms reminders through its engine-facing methods. The reminder
 * alarms are picked out of the shadow alarm manager by their LocalReminder target, fired, and
 * checked through the notification they post. A stack trace saved by the engine must reach the
 * notify endpoint with its frames turned into JSON.
 */
package com.ixtenix.sabretooth

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.ixtenix.engine.reminder.LocalReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The engine's reminders and stack-trace reports, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class EngineRemindersAndReportsTest {

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Shares the shadow of the same alarm manager that the reminders arm.
     */
    private val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))

    /** The reminders' alarms (WorkManager arms its own). */
    private fun reminderAlarms() = alarms.scheduledAlarms.filter {
        // Keeps only the alarms whose pending intent targets LocalReminder.
        shadowOf(it.operation).savedIntent.component?.className == LocalReminder::class.java.name
    }

    /** Fires [alarm] and gives the notification it shows. */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm): Notification {
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the most recent notification, so the second fire in a test reads its own
        // notification.
        return shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    @Test
    fun reminderInSecondsArmsItsAlarmThatFarAheadAndShowsWhenItFires() {
        val activity = ProgramStart.launch()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val now = System.currentTimeMillis()
        // The third argument is a delay in seconds, so 120 means two minutes.
        activity.setReminder("r5", "Back soon", 120L, true, 0L)
        val alarm = reminderAlarms().single()
        // Allows the alarm to fall from 120 000 to 130 000 ms after now, and prints the actual
        // difference if it fails.
        assertTrue("${alarm.triggerAtMs - now}", alarm.triggerAtMs - now in 120_000L..130_000L)
        assertEquals("Back soon", fire(alarm).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun remindersWithTitleSubtitleAndSoundShowTheEnginesTitle() {
        val activity = ProgramStart.launch()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val at = System.currentTimeMillis() + 60_000
        // Two overloads of setReminder, both given an absolute time, a title and a subtitle.
        activity.setReminder("r9", "Come back", at, 0L, false, "Title9", "Subtitle", null, null)
        activity.setReminder("r8", "Come back", at, false, "Title8", "Subtitle", null, null)
        // Sorts by the id extra, so destructuring gives the lower id to nine and the higher to
        // eight.
        val (nine, eight) = reminderAlarms().sortedBy { shadowOf(it.operation).savedIntent.getIntExtra("id", -1) }
        assertEquals("Title9", fire(nine).extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Title8", fire(eight).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun savedStackTraceReachesTheNotifyEndpointWithTheEnginesFrames() {
        val activity = ProgramStart.launch()
        // Each frame is "class;method;file;line".
        activity.saveAndSendStackTrace("engine stack", arrayOf("GameManager;Update;GameManager.cs;42"))
        // The frame "GameManager;Update;GameManager.cs;42" is expected in the request as method
        // "GameManager.Update", file "GameManager.cs" and lineNumber 42.
        ProgramStart.awaitRequest(ProgramStart.NOTIFY_PATH, "engine stack",
            """{"method":"GameManager.Update","file":"GameManager.cs","lineNumber":42}""")
    }
}
