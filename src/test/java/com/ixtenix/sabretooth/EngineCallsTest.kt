package com.ixtenix.sabretooth

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import app.config.DisplayObstructionArea
import app.config.Orientation
import app.core.services.AnalyticsHub
import app.display2.DisplayObstructions
import app.push.PushHandler
import com.ixtenix.funnetworks.push.O7FirebaseMessagingService
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The engine's calls on the started game activity that end in the OS (intents, permissions, display) or in the engine. */
@RunWith(RobolectricTestRunner::class)
class EngineCallsTest {

    private val application = RuntimeEnvironment.getApplication()

    private fun MainActivity.started(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun awaitSent(method: String, data: String = "") = ProgramStart.awaitSent("NativeInterface.$method($data)")

    @Test
    fun shareMailUrlAndSettingsOpenTheSystemsScreensWithTheEnginesText() {
        val activity = ProgramStart.launch()
        activity.openShareDialog("Come play with Hank", "Invite", "https://example.test/invite")
        val share = activity.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Come play with Hank https://example.test/invite", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Invite", share.getStringExtra(Intent.EXTRA_SUBJECT))

        assertFalse(activity.canSendEmail())
        val mailApp = android.content.ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(application.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(application.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        assertTrue(activity.canSendEmail())
        val log = File(application.filesDir, "engine.log").apply { writeText("log") }
        activity.startSendingLogsViaEmail("help@example.test", "Logs", "See attached", arrayOf(log.path))
        val mail = activity.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("help@example.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("See attached", mail.getStringExtra(Intent.EXTRA_TEXT))
        val attached = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("log", application.contentResolver.openInputStream(attached)!!.reader().readText())

        activity.openUrl("https://example.test/news")
        assertEquals(Uri.parse("https://example.test/news"), activity.started().data)

        activity.showSettingsActivity()
        assertEquals(Uri.parse("package:" + application.packageName), activity.started().data)
    }

    @Test
    fun installedAppsAreFoundAndOpenedUnknownOnesAreNot() {
        val activity = ProgramStart.launch()
        val friend = android.content.ComponentName("com.example.talkingfriend", "com.example.talkingfriend.Main")
        shadowOf(application.packageManager).addActivityIfNotPresent(friend)
        shadowOf(application.packageManager).addIntentFilterForActivity(friend,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(activity.isAppInstalled("com.example.talkingfriend"))
        assertTrue(activity.isAppInstalled("ignored", "com.example."))
        assertFalse(activity.isAppInstalled("com.example.other"))
        assertTrue(activity.openApp("com.example.talkingfriend"))
        assertEquals(friend, activity.started().component)
        assertFalse(activity.openApp("com.example.other"))
    }

    @Test
    fun permissionAnswerAndUnknownNameReachTheEngine() {
        val activity = ProgramStart.launch()
        activity.requestPermission("Camera")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitSent("_OnRequestedPermissionResult", "{\"Camera\":true}")

        activity.requestPermission("Telepathy")
        awaitSent("_NativeDialogCancelled")
    }

    @Test
    fun countryCodeOverrideIsStoredForTheEngineToReadBack() {
        val activity = ProgramStart.launch()
        assertNull(activity.getUserCountryCodeOverride())
        activity.setUserCountryCodeOverride("SI")
        assertEquals("SI", activity.getUserCountryCodeOverride())
    }

    @Test
    fun displayObstructionChangePadsTheViewsAndTellsTheEngine() {
        val activity = ProgramStart.launch()
        val notch = app.config.DisplayObstructions(
            Orientation.Portrait, listOf(DisplayObstructionArea(Rect(0, 0, 320, 40), false)), false, true)
        DisplayObstructions.updateObstructions(activity, notch)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(40, activity.mainView.paddingTop)
        awaitSent("_OnDisplayObstructionsInfoChange", activity.getDisplayObstructionsInfo()!!)
    }

    @Test
    fun linksReachTheEngineAndANewDocumentLaunchRelaunchesTheRunningTask() {
        val activity = ProgramStart.launch(intent = Intent(Intent.ACTION_VIEW, Uri.parse("hank://room?event=gift&id=7")))
        assertEquals("hank://room?event=gift&id=7", activity.getFirebaseDeepLink())
        assertEquals("""{"event":"gift","id":"7"}""", activity.getInAppEventData())
        ProgramStart.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hank://shop")))
        assertEquals("hank://shop", activity.getFirebaseDeepLink())
        activity.clearFirebaseDeepLink()
        assertNull(activity.getFirebaseDeepLink())

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hank://shop")).addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        val document = Robolectric.buildActivity(MainActivity::class.java, link).create().get()
        assertTrue(document.isFinishing)
        assertEquals(application.packageManager.getLaunchIntentForPackage(application.packageName)!!.component,
            shadowOf(document).nextStartedActivity.component)
    }

    @Test
    fun achievementsAskedSignedOutSignInFirstThenTellTheEngineTheirScreenIsMissing() {
        val activity = ProgramStart.launch()
        val gameCenter = activity.getGameCenter()
        val signIn = activity.getAuthentication()
        assertTrue(gameCenter.isAvailable())
        assertFalse(signIn.isSignedIn())

        gameCenter.openAchievements()
        awaitSent("_NativeDialogCancelled")
        assertTrue(signIn.isSignedIn())
        assertNotNull(signIn.playerId)
    }

    private val starts = { UnityPlayer.getSentMessages().filter { it.method == "_SetPushNotificationStart" } }

    /** The intent a tap on the remote notification [pnd], shown by the started game, launches. */
    private fun notificationTap(pnd: String): Intent {
        ProgramStart.launch()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushHandler.setFbState(application, true)
        PushHandler.showNotification(application, Intent().putExtra("short", "Hi").putExtra("long", "Hank misses you").putExtra("pnd", pnd), false)
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun notificationTapStartsTheGameAndTellsTheEngineOnce() {
        val tap = notificationTap("pn-7")
        ProgramStart.launch(intent = tap)
        ProgramStart.await("the notification start") { starts().isNotEmpty() }
        assertEquals("remote-pn-7", JSONObject(starts().single().message).getString("id"))
        // The same tap again, as from the recent apps: the engine heard it already (its messages keep their order).
        ProgramStart.launch(intent = tap).requestPermission("Telepathy")
        awaitSent("_NativeDialogCancelled")
        assertTrue(starts().isEmpty())
    }

    @Test
    fun notificationTapReachesTheEngineWhenTheUserLeavesAndComesBackWhileTheGameLoads() {
        ProgramStart.launch(intent = notificationTap("pn-8"), leaves = true)
        ProgramStart.await("the notification start") { starts().isNotEmpty() }
        assertEquals("remote-pn-8", JSONObject(starts().single().message).getString("id"))
    }

    private fun subscribedToPushAt(push: String): MainActivity {
        val activity = ProgramStart.launch(""","pnp":"${ProgramStart.url(push)}"""", push to { MockResponse().setBody("""{"responseCode":204}""") })
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val store = android.content.ComponentName("com.example.store", "com.example.store.Details")
        shadowOf(application.packageManager).addActivityIfNotPresent(store)
        shadowOf(application.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        ProgramStart.await("the fetched config and a UID") {
            AnalyticsHub.getEnvironmentInfo().getUid() != null &&
                runBlocking { AnalyticsHub.getConfig().getServiceUrls()?.pushNotificationProvider } != null
        }
        Robolectric.setupService(O7FirebaseMessagingService::class.java).onNewToken("token-7")
        activity.startSubscribingToPushNotifications(true)
        assertEquals("""{"pushToken":"FCM|token-7"}""", ProgramStart.awaitRequest(push).body.readUtf8())
        awaitSent("_SetSubscribedToPushNotifications", "true")
        return activity
    }

    @Test
    fun pushSubscriptionRegistersTheTokenWithThePushServerAndUnsubscribingDeletesIt() {
        val push = "/rest/push/v1"
        val activity = subscribedToPushAt(push)

        activity.startUnsubscribingFromPushNotifications()
        assertEquals("DELETE", ProgramStart.awaitRequest(push).method)
        awaitSent("_SetSubscribedToPushNotifications", "false")
        assertFalse(PushHandler.isFbStateEnabled(application))
    }

    @Test
    fun pushSubscriptionRegistersWithAPushServerAtAJspAddress() {
        subscribedToPushAt("/push/register.jsp")
    }

    @Test
    fun talkBackMicrophoneFillsTheEnginesBuffer() {
        val activity = ProgramStart.launch()
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = activity.getAudioManager()!!
        audio.acquireMicrophone()
        var data = FloatArray(0)
        ProgramStart.await("microphone data") { data = audio.getData(); data.isNotEmpty() }
        assertTrue(audio.isMicrophoneAcquired())
        audio.pause()
    }

    @Test
    fun engineReminderWithSoundShowsWithSoundWhenItsAlarmFires() {
        val activity = ProgramStart.launch()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.setReminderWithTitle("daily", "Hank", "Come back and play", System.currentTimeMillis() + 60_000, true)
        val alarms = shadowOf(application.getSystemService(android.app.AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // From target SDK 26 on, the sound channel; below, the notification plays the default sound.
        assertTrue(notification.channelId == "default" || notification.defaults and android.app.Notification.DEFAULT_SOUND != 0)
        assertEquals("Come back and play", notification.extras.getString("android.text"))
    }
}
