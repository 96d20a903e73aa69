/*
 * Checks the local reminder path under Robolectric: a reminder task arms one alarm at its trigger
 * time, firing that alarm posts a notification with the reminder's title and text, and a boot
 * broadcast re-arms stored reminders until they are cleared. The init block brings the app's
 * component up once per process and points AnalyticsHub at it before any test runs. reboot() waits
 * for the single worker, so the assertions after it see the re-armed alarms.
 */
package com.ixtenix.engine.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.core.services.AnalyticsHub
import app.di.AppComponent
import com.ixtenix.funnetworks.felis.FelisInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reminder.LocalReminderTask

@RunWith(RobolectricTestRunner::class)
class LocalReminderTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the real AlarmManager: scheduledAlarms lists what the code under test armed, and
     * fireAlarm sends an alarm's PendingIntent.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    init {
        // The app's start: its init provider, once a process.
        if (AppComponent.instance == null) Robolectric.setupContentProvider(FelisInitProvider::class.java)
        AnalyticsHub.component = AppComponent.get() // another test may have left its stand-in there
        // Drains the work the start posted to the main looper, so each test begins from a settled
        // app.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the engine helper's setReminder runs for the engine's setReminderWithTitle. */
    private fun setReminder(title: String?, text: String, triggerTime: Long) =
        LocalReminderTask(title, text, triggerTime, null, null, context, "daily", null, triggerTime, 0L,
            null, null, null, null, null, null).run()

    @Test
    fun engineReminderArmsAnAlarmWhoseFiringShowsTheNotification() {
        // The notification permission is granted first, because firing the alarm posts a
        // notification.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // One minute ahead, so the alarm lies in the future. setReminder passes this one value in
        // both trigger positions, and it must come back unchanged as triggerAtMs.
        val triggerTime = System.currentTimeMillis() + 60_000
        setReminder("Hank", "Come back and play", triggerTime)
        // single() fails if the task armed no alarm or more than one.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(triggerTime, alarm.triggerAtMs)

        // Firing only sends the alarm's PendingIntent. Idling the main looper lets the receiver
        // run and post before the notification is read.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hank", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Come back and play", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun rebootReArmsStoredRemindersButNotClearedOnes() {
        // No permission is granted here, because this test reads only alarms.
        setReminder(null, "Come back", System.currentTimeMillis() + 60_000)
        // A reboot drops the armed alarms.
        context.getSystemService(AlarmManager::class.java).cancel(alarms.scheduledAlarms.single().operation)
        reboot()
        // Exactly one alarm again: it comes from what the reminder stored, since the armed one was
        // cancelled above.
        assertEquals(1, alarms.scheduledAlarms.size)

        // Clearing must cancel the armed alarm and drop the stored reminder, which the two checks
        // below cover in turn.
        LocalReminder.clearAllReminders(context)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        reboot()
        // The second reboot has nothing stored to re-arm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    private fun reboot() {
        // The system's broadcast reaches the receiver that the manifest registers.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // The re-arming runs on the single worker: wait for a task queued behind it.
        val done = java.util.concurrent.CountDownLatch(1)
        // Tasks on a single worker run in order, so this countdown runs only after the re-arming
        // queued before it. The await fails the test if ten seconds pass first.
        app.dispatch.AppExecutors.getSingleWorker().execute { done.countDown() }
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS))
    }
}
