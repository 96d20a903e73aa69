package com.ixtenix.sabretooth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.DisplayObstructionArea
import app.config.Orientation
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.display2.DisplayObstructions
import app.push.PushHandler
import android.app.NotificationManager
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.funnetworks.push.O7FirebaseMessagingService
import helper.ActivityCallbacksRegistrar
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.felis.authentication.Authentication
import com.ixtenix.felis.authentication.AuthenticationProxy
import com.ixtenix.felis.billing.api.Billing
import launcher.ActivityLauncher
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.ixtenix.funnetworks.permission.PermissionController
import dagger.internal.InstanceFactory
import felis.util.DisplayProvider
import di.providers.AuthenticationBindingProvider
import di.providers.EngineBindingProvider
import di.providers.GameCenterBindingFactory
import di.providers.MessageCenterProvider
import di.providers.SharedPreferencesFactory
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The engine's calls on the game activity that end in the OS (intents, permissions, display). */
@RunWith(RobolectricTestRunner::class)
class EngineCallsTest {

    private val application = RuntimeEnvironment.getApplication()
    private val sent = ArrayList<String>()
    private val messenger = object : EngineMessenger {
        override fun initialize() = Unit
        override fun onReadyToReceiveMessages() = Unit
        override fun sendEvent(name: String, data: String) {
            sent.add("$name($data)")
        }
        override fun sendMessage(objectName: String, methodName: String, data: String) {
            sent.add("$methodName($data)")
        }
    }

    private lateinit var controller: ActivityController<MainActivity>

    private inline fun <reified T> stand(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The app's start: its init provider, once a process, and its container for the hub (other tests set their own). */
    private fun start() {
        if (AppComponent.instance == null) Robolectric.setupContentProvider(FelisInitProvider::class.java)
        AnalyticsHub.component = AppComponent.get()
    }

    /**
     * The activity with what its container injects for these calls: the engine helper as
     * EngineBindingProvider builds it, and the engine's messenger.
     */
    private fun engineActivity(intent: Intent? = null): MainActivity {
        start()
        // As on a device, the start has read the cached config before the game wall reads it on the main thread.
        var configRead = false
        MainScope().launch { AnalyticsHub.getConfig().getRawData(); configRead = true }
        repeat(500) { if (!configRead) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        System.setProperty("robolectric.createActivityContexts", "true")
        controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        val activity = controller.get()
        val activityProvider = InstanceFactory.create<androidx.fragment.app.FragmentActivity>(activity)
        activity.engineMessenger = messenger
        activity.engineHelper = EngineBindingProvider(
            SharedPreferencesFactory(InstanceFactory.create(application)), activityProvider,
            InstanceFactory.create(messenger), InstanceFactory.create(activity),
            Provider { IxbeNiaPlugin(activity, messenger, activity, stand<BillingBinding>(), stand<Inventory>()) },
            Provider { AnalyticsHub.getAnalytics() }, Provider { AnalyticsHub.component.connectivityObserver() },
            MessageCenterProvider(activityProvider), Provider { AnalyticsHub.getEnvironmentInfo() }
        ).get()
        activity.engineHelper.permissionController = PermissionController(activity, activity.engineHelper)
        return activity
    }

    private fun MainActivity.started(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun shareMailUrlAndSettingsOpenTheSystemsScreensWithTheEnginesText() {
        val activity = engineActivity()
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
        val activity = engineActivity()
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
        val activity = engineActivity()
        activity.pauseCount = 2 // the engine is held paused, as through the activity's start
        activity.requestPermission("Camera")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("_OnRequestedPermissionResult({\"Camera\":true})", sent.last())

        activity.requestPermission("Telepathy")
        assertEquals("_NativeDialogCancelled()", sent.last())
    }

    @Test
    fun countryCodeOverrideIsStoredForTheEngineToReadBack() {
        val activity = engineActivity()
        assertNull(activity.getUserCountryCodeOverride())
        activity.setUserCountryCodeOverride("SI")
        assertEquals("SI", activity.getUserCountryCodeOverride())
    }

    @Test
    fun displayObstructionChangePadsTheViewsAndTellsTheEngine() {
        val activity = engineActivity()
        activity.mainView = ConstraintLayout(activity)
        DisplayObstructions.resolution = DisplayProvider.getRealSize(DisplayProvider.getDisplay(activity)) // as the activity's create
        DisplayObstructions.addListener(activity.displayObstructionsListener)
        val notch = app.config.DisplayObstructions(
            Orientation.Portrait, listOf(DisplayObstructionArea(Rect(0, 0, 320, 40), false)), false, true)
        DisplayObstructions.updateObstructions(activity, notch)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(40, activity.mainView.paddingTop)
        assertEquals("_OnDisplayObstructionsInfoChange(${activity.getDisplayObstructionsInfo()})", sent.last())
    }

    @Test
    fun launchIntoANewDocumentRelaunchesTheRunningTaskAndItsLinkReachesTheEngine() {
        start()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hank://room?event=gift&id=7")).addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).create()
        val activity = controller.get()
        assertTrue(activity.isFinishing)
        assertEquals(application.packageManager.getLaunchIntentForPackage(application.packageName)!!.component,
            shadowOf(activity).nextStartedActivity.component)

        assertEquals("hank://room?event=gift&id=7", activity.getFirebaseDeepLink())
        assertEquals("""{"event":"gift","id":"7"}""", activity.getInAppEventData())
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hank://shop")))
        assertEquals("hank://shop", activity.getFirebaseDeepLink())
        activity.clearFirebaseDeepLink()
        assertNull(activity.getFirebaseDeepLink())
    }

    @Test
    fun activityResultsAndNewIntentsReachBilling() {
        val activity = engineActivity()
        val billingCalls = ArrayList<String>()
        activity.billing = Proxy.newProxyInstance(Billing::class.java.classLoader, arrayOf(Billing::class.java)) { _, method, args ->
            billingCalls += "${method.name}${args?.toList()}"; null
        } as Billing
        activity.activityLauncher = ActivityLauncher(activity, AnalyticsHub.getEventBus())
        val purchase = Intent("purchase")
        activity.startActivityForResult(purchase, 4711)
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hank://shop"))
        controller.newIntent(link)
        assertEquals(listOf("onActivityResult[4711, -1, null]", "handleIntent[$link]"), billingCalls)
    }

    @Test
    fun achievementsAskedSignedOutSignInFirstThenTellTheEngineTheirScreenIsMissing() {
        start()
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // As the activity's container builds the two bindings over the sign-in proxy.
        val authentication = InstanceFactory.create<Authentication>(AuthenticationProxy)
        val signIn = AuthenticationBindingProvider(InstanceFactory.create(activity), InstanceFactory.create(messenger), authentication).get()
        val gameCenter = GameCenterBindingFactory(InstanceFactory.create(activity), InstanceFactory.create(messenger), authentication).get()
        assertTrue(gameCenter.isAvailable())
        assertFalse(signIn.isSignedIn())

        gameCenter.openAchievements()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(signIn.isSignedIn())
        assertNotNull(signIn.playerId)
        assertEquals("_NativeDialogCancelled()", sent.last())
    }

    @Test
    fun notificationTapStartsTheGameAndTellsTheEngineOnce() {
        start()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushHandler.setFbState(application, true)
        PushHandler.showNotification(application, Intent().putExtra("short", "Hi").putExtra("long", "Hank misses you").putExtra("pnd", "pn-7"), false)
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        val activity = engineActivity(tap)
        repeat(2) { // as the activity's create queues it under the loading screen; a second launch is a duplicate
            ActivityCallbacksRegistrar(activity, activity.engineHelper, true)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val starts = sent.filter { it.startsWith("_SetPushNotificationStart(") }
        assertEquals("remote-pn-7", JSONObject(starts.single().substringAfter("(").dropLast(1)).getString("id"))
    }

    @Test
    fun pushSubscriptionRegistersTheTokenWithThePushServerAndUnsubscribingDeletesIt() {
        val server = MockWebServer().apply { repeat(2) { enqueue(MockResponse().setBody("""{"responseCode":204}""")) } }
        val activity = engineActivity()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val store = android.content.ComponentName("com.example.store", "com.example.store.Details")
        shadowOf(application.packageManager).addActivityIfNotPresent(store)
        shadowOf(application.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        val repository = AppComponent.get().remoteConfigRepositoryProvider.get() as RemoteConfigRepositoryImpl
        val config = runBlocking { repository.getConfig() }
        repository.config = repository.parseResponse("""{"pnp":"${server.url("/rest/push/v1")}"}""")
        AppComponent.get().uidManagerProvider.get().overrideUid("uid-7") // as a config with a generated UID
        repeat(500) { if (AnalyticsHub.getEnvironmentInfo().getUid() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        try {
            Robolectric.setupService(O7FirebaseMessagingService::class.java).onNewToken("token-7")
            activity.startSubscribingToPushNotifications(true)
            shadowOf(Looper.getMainLooper()).idle()
            val request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!
            assertEquals("""{"pushToken":"FCM|token-7"}""", request.body.readUtf8())
            repeat(500) { if (sent.none { it.startsWith("_SetSubscribedToPushNotifications") }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            assertEquals("_SetSubscribedToPushNotifications(true)", sent.last())

            activity.startUnsubscribingFromPushNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("DELETE", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!.method)
            assertFalse(PushHandler.isFbStateEnabled(application))
            assertEquals("_SetSubscribedToPushNotifications(false)", sent.last())
        } finally {
            repository.config = config
            server.shutdown()
        }
    }

    @Test
    fun talkBackMicrophoneFillsTheEnginesBuffer() {
        val activity = engineActivity()
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = activity.getAudioManager()!!
        audio.acquireMicrophone()
        var data = FloatArray(0)
        repeat(250) { if (data.isEmpty()) { Thread.sleep(20); data = audio.getData() } }
        assertTrue(audio.isMicrophoneAcquired())
        assertTrue(data.isNotEmpty())
        audio.pause()
    }

    @Test
    fun engineReminderWithSoundShowsWithSoundWhenItsAlarmFires() {
        val activity = engineActivity()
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
