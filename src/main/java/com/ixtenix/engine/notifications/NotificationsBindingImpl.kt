package com.ixtenix.engine.notifications

import analytics.AnalyticsTracker
import analyticsevents.PushEvent
import analyticsevents.ReminderEvent
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import appevents.AppEvent.NotificationLaunchEvent
import appstate.ApplicationState
import com.google.gson.JsonObject
import com.ixtenix.engine.InAppPushNotificationBlocker
import com.ixtenix.engine.reminder.LocalReminder
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.permissions.Permission
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequestResult
import events.EventBus
import dagger.Lazy
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LoggerProvider
import messaging.EngineMessenger
import notifications.DefaultNotificationService
import notifications.NotificationService
import notifications.NotificationsFacade
import notifications.PushSession
import org.slf4j.Logger
import org.slf4j.Marker
import org.slf4j.MarkerFactory
import permissioncheck.PermissionChecker
import push.PushMessageCallback
import push.PushNotificationListener
import services.Loadable
import storage.PreferencesUtil

/**
 * Evaluated on every access, so each log call fetches the logger anew.
 */
private val logger: Logger
    get() = LoggerProvider.logger()

private val notificationsMarker: Marker
    get() = MarkerFactory.getMarker("Notifications")

class NotificationsBindingImpl(
    private val activity: FragmentActivity,
    private val appSharedPreferences: Lazy<SharedPreferences>,
    private val engineMessenger: EngineMessenger,
    private val analytics: AnalyticsTracker,
    applicationState: ApplicationState,
    private val singleScope: CoroutineScope,
) : NotificationsBinding, DefaultLifecycleObserver, PermissionRequester.ResultListener, PushNotificationListener {

    private val appContext: Context = activity.applicationContext
    private val permissionRequester: PermissionRequester =
        PermissionChecker.create("NotificationsBinding", activity.lifecycleScope)
    lateinit var pushSession: PushSession

    init {
        // Init notification service
        singleScope.launch {
            if (NotificationsFacade.service == null) {
                var service = ServiceLoader.load(
                    NotificationService::class.java,
                    NotificationService::class.java.classLoader
                ).iterator()
                val initServices = mutableListOf<Loadable>()
                // Every implementation found is loaded with the context before the count is
                // checked, so with two or more providers each load() has already run when the
                // exception is thrown.
                while (service.hasNext()) {
                    val initService = service.next()
                    initService.load(appContext)
                    initServices.add(initService)
                }
                // The exception is thrown inside the launched coroutine, not to the constructor's
                // caller, and the service then stays null.
                if (initServices.size > 1) {
                    throw IllegalStateException("Multiple implementations available when expecting only one for: '${NotificationService::class.java.name}'")
                }
                // With no provider the list is empty, firstOrNull() gives null and the default
                // service is installed below.
                NotificationsFacade.service = initServices.firstOrNull() as NotificationService?
                if (NotificationsFacade.service == null) {
                    logger.debug(notificationsMarker, "[NotificationsFacade]: Found no service, using default service")
                    NotificationsFacade.service = DefaultNotificationService()
                }
            }
            // initialize runs on every construction, including when a previous instance already
            // installed the service.
            NotificationsFacade.service!!.initialize(appContext)
        }

        InAppPushNotificationBlocker(
            appContext,
            this,
            true,
            applicationState
        )

        // Registered last, after the service setup has been launched, so lifecycle callbacks
        // arrive on a fully constructed object.
        activity.lifecycle.addObserver(this)
    }

    override fun clearAllReminders() {
        logger.debug(notificationsMarker, "[NotificationsBinding] clearAllReminders")
        singleScope.launch {
            LocalReminder.clearAllReminders(appContext)
        }
    }

    override fun setReminder(altId: String, text: String, ts: Long, sound: Boolean, expTs: Long) {
        singleScope.launch {
            LocalReminder.setReminderInternal(
                sound,
                appContext,
                altId = altId,
                title = null,
                text = text,
                currentTs = ts,
                expirationTs = expTs
            )
        }
    }

    override fun setReminderWithTitle(
        altId: String,
        title: String,
        text: String,
        ts: Long,
        sound: Boolean,
        expTs: Long,
    ) {
        singleScope.launch {
            LocalReminder.setReminderInternal(
                sound,
                appContext,
                altId = altId,
                title = title,
                text = text,
                currentTs = ts,
                expirationTs = expTs
            )
        }
    }

    override fun startSubscribingToPushNotifications(showRationale: Boolean) {
        logger.debug(notificationsMarker, "[NotificationsBinding] startSubscribingToPushNotifications: $showRationale")
        singleScope.launch {
            val packageInternalPreferences = appSharedPreferences.get()
            // The flag is stored before the permission check because
            // checkPushNotificationsPermissions returns early unless it is true.
            packageInternalPreferences.edit().putBoolean(
                "notifications", true
            ).apply()
            if (PermissionChecker.isGranted(
                    appContext,
                    Permission.NOTIFICATIONS
                )
            ) {
                engineMessenger.send("NativeInterface", "_NativeDialogCancelled", "")
                NotificationsFacade.updatePermissionState(appContext, false)
            } else {
                // The outcome arrives later in onResult, which rechecks the permission through
                // checkPushNotificationsPermissions.
                permissionRequester.requestPermission(
                    Permission.NOTIFICATIONS, showRationale,
                    false, Int.MAX_VALUE
                )
            }
        }
    }

    override fun startUnsubscribingFromPushNotifications() {
        logger.debug(notificationsMarker, "[NotificationsBinding] startUnsubscribingFromPushNotifications")
        singleScope.launch {
            val packageInternalPreferences = appSharedPreferences.get()
            // Storing false makes later onStart checks skip the permission dialog until
            // subscribing is started again.
            packageInternalPreferences.edit().putBoolean(
                "notifications", false
            ).apply()
            NotificationsFacade.showPermissionDialog(appContext)
        }
    }

    override fun arePushNotificationsAvailable(): Boolean {
        // A breadcrumb is reported on every call, including each call from notifySubscribed.
        FelisErrorReporting.reportBreadcrumb(
            notificationsMarker.name,
            "arePushNotificationsAvailable"
        )
        return NotificationsFacade.isAvailable(appContext)
    }

    override fun onPushNotification(payloadJ: JsonObject) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onPushNotification")
        // The caller's object is changed in place; "short" and "long" are stripped before the
        // payload is forwarded.
        payloadJ.remove("short")
        payloadJ.remove("long")

        engineMessenger.send("NativeInterface", "_OnPushNotification", payloadJ.toString())
    }

    override fun isManualPushSubscriptionAvailable(): Boolean {
        logger.debug(notificationsMarker, "[NotificationsBinding] isManualPushSubscriptionAvailable")
        // True only below API 33; from Android 13 on, notification posting needs a runtime
        // permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
    }

    override fun onCreate(owner: LifecycleOwner) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onCreate")
        // Registers this object as the listener, so permission results reach onResult.
        permissionRequester.requestPermissionInActivity(activity, this)

        val eventsLiveDataObserver = Observer(DataChangedHandler())
        // The activity is the lifecycle owner, so the observation ends when the activity is
        // destroyed.
        EventBus.get().liveData().observe(activity, eventsLiveDataObserver)
        singleScope.launch {
            logger.debug(notificationsMarker, "[NotificationsBinding] onCreate - coroutine")
            NotificationsFacade.pushCallback = PushMessageCallback(this@NotificationsBindingImpl)
            // pushSession is lateinit and is first assigned here, inside a coroutine; the
            // TimeChangeEvent and PushTokenGenerationEvent handlers read it, and reading it before
            // this assignment throws.
            pushSession = PushSession()
            if (PreferencesUtil
                    .enabledFeatures(appContext)
                    .contains("notifications")
            ) {
                // The subscription state is reported only when "notifications" is among the
                // enabled features; PushSubscriptionEvent applies the same rule.
                val subscribed = NotificationsFacade.isSubscribed(appContext)
                notifySubscribed(subscribed)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onStart")
        FelisErrorReporting.reportBreadcrumb(notificationsMarker.name, "onStart")
        checkPushNotificationsPermissions()
    }

    override fun onResume(owner: LifecycleOwner) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onResume")
        singleScope.launch {
            val notificationPreferences = PreferencesUtil.notificationPreferences(appContext)
            // The flag is cleared before the event is posted, so one notification launch posts
            // NotificationLaunchEvent once even if onResume runs again.
            if (notificationPreferences.getBoolean("gotNotification", false)) {
                notificationPreferences.edit().putBoolean("gotNotification", false).apply()
                EventBus.get().post(NotificationLaunchEvent(activity.intent?.extras?.getString("pnd")))
            }

            val payload = JsonObject()
            // Every intent extra is copied as text; keys whose value is null are skipped.
            for (key in activity.intent.extras?.keySet() ?: setOf()) {
                val obj = (activity.intent.extras ?: continue)[key] ?: continue
                payload.addProperty(key, obj.toString())
            }
            val extras = activity.intent.extras
            if (extras != null && extras.containsKey("launchedViaNotification")) {
                logger.debug(notificationsMarker, "[NotificationsBinding] onResume - extras contain launchedViaNotification")
                // Reminders use their altId; remote pushes use "remote-" plus pnd, e.g. pnd "42"
                // gives "remote-42"; with neither key the id is just "remote".
                payload.addProperty(
                    "id",
                    if (extras.containsKey("reminder")) {
                        extras.getString("altId")
                    } else if (extras.containsKey("pnd")) {
                        "remote-" + extras.getString("pnd")
                    } else {
                        "remote"
                    }
                )

                // The launch intent stays the same across resumes, so this block runs on every
                // onResume; when markDuplicate reports the launchedViaNotification value as
                // already seen, nothing is sent to the engine or tracked.
                if (payload.has("launchedViaNotification")) {
                    if (PreferencesUtil.markDuplicate(
                            appContext,
                            payload.get("launchedViaNotification").asString
                        )
                    ) {
                        return@launch  // Duplicate
                    }
                }

                // Removed after the id is set and before both the engine message and the PushEvent
                // payload text are built, so neither includes them.
                payload.remove("short")
                payload.remove("long")

                engineMessenger.send(
                    "NativeInterface",
                    "_SetPushNotificationStart",
                    payload.toString()
                )

                // Marked clicked (1) when either button key is present; otherwise null.
                val clicked =
                    if (payload.has("button1") || payload.has("button2")) 1L else null
                // Every payload value was stored as its toString() text, so fE is parsed from a
                // string: only "true", in any case, gives true, and a missing key gives false.
                val fE = if (payload.has("fE")) payload.get("fE").asBoolean else false
                if (payload.has("reminder")) {
                    analytics.track(
                        ReminderEvent(
                            "ordinary",
                            if (payload.has("id")) payload.get("id").asString else null,
                            clicked, if (payload.has("reminder")) null else 1L,
                            if (payload.has("notification_action") && payload.has("launchedViaNotification")
                            ) "action" else null,
                            fE
                        )
                    )
                } else {
                    analytics.track(
                        PushEvent(
                            if (payload.has("pnd")) payload.get("pnd").asString else null,
                            if (payload.has("mID")) payload.get("mID").asString else null,
                            clicked,
                            payload.toString(),
                            fE
                        )
                    )
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Intentionally ignored
    }

    override fun onStop(owner: LifecycleOwner) {
        // Intentionally ignored
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onDestroy")
        FelisErrorReporting.reportBreadcrumb(notificationsMarker.name, "onDestroy")
        // Drops the callback created in onCreate, which holds this instance.
        NotificationsFacade.pushCallback = null
    }

    override fun onResult(result: PermissionRequestResult) {
        logger.debug(notificationsMarker, "[NotificationsBinding] onResult:$result")
        if (result.permission == Permission.NOTIFICATIONS) {
            logger.debug(notificationsMarker, "[NotificationsBinding] onResult: ${Permission.NOTIFICATIONS}")
            checkPushNotificationsPermissions()
        }
    }

    // Runs on every onStart and after each permission result; it does nothing until subscribing
    // has set the "notifications" preference.
    fun checkPushNotificationsPermissions() {
        logger.debug(notificationsMarker, "[NotificationsBinding] checkPushNotificationsPermissions")
        singleScope.launch {
            val packageInternalPreferences = appSharedPreferences.get()
            if (!packageInternalPreferences.getBoolean(
                    "notifications",
                    false
                )
            ) {
                logger.trace(notificationsMarker, "[NotificationsBinding] Engine notifications are not enabled.")
                return@launch
            }

            if (PermissionChecker.isGranted(
                    appContext,
                    Permission.NOTIFICATIONS
                )
            ) {
                logger.debug(notificationsMarker, "[NotificationsBinding] Notifications are already granted!")
                NotificationsFacade.updatePermissionState(appContext, false)
            } else {
                logger.debug(notificationsMarker, "[NotificationsBinding] Notifications are not granted")
                NotificationsFacade.showPermissionDialog(appContext)
            }
        }
    }

    fun notifySubscribed(subscribed: Boolean) {
        logger.debug(notificationsMarker, "[NotificationsBinding] Notifying subscribed: $subscribed")
        // Below API 33 nothing is sent while push notifications are unavailable; from API 33 on
        // the state is always sent.
        if (isManualPushSubscriptionAvailable() && !arePushNotificationsAvailable()) {
            return
        }

        logger.debug(notificationsMarker, "[NotificationsBinding] Sending to engine subscribed: $subscribed")
        engineMessenger.send(
            "NativeInterface", "_SetSubscribedToPushNotifications",
            subscribed.toString()
        )
    }

    // Receives every EventBus event; types not matched here are ignored.
    private inner class DataChangedHandler : (Any) -> Unit {
        override fun invoke(event: Any) {
            when (event) {
                is TimeChangeEvent -> {
                    singleScope.launch {
                        logger.debug(notificationsMarker, "[NotificationsBinding] TimeChangeEvent: $event")
                        pushSession.updateInCaseIfNewPushTokenWasGenerated(appContext)
                    }
                }
                is PushSubscriptionEvent -> {
                    singleScope.launch {
                        if ("notifications" in PreferencesUtil.enabledFeatures(appContext)) {
                            val subscribed =
                                NotificationsFacade.isSubscribed(appContext)
                            notifySubscribed(subscribed)
                        }
                    }
                }
                is MobileEngagementMessengerEvent<*> -> {
                    when (val body = event.body) {
                        is LocalWebPushSubscribeEvent -> {
                            singleScope.launch {
                                logger.debug(notificationsMarker, "[NotificationsBinding] LocalWebPushSubscribeEvent")
                                FelisErrorReporting.reportBreadcrumb(
                                    notificationsMarker.name,
                                    "LocalWebPushSubscribeEvent"
                                )
                                notifySubscribed(body.subscribe.toBoolean())
                            }
                        }
                        is PushTokenGenerationEvent -> {
                            singleScope.launch {
                                logger.debug(notificationsMarker, "[NotificationsBinding] PushTokenGenerationEvent: $event subscribed: ${NotificationsFacade.isSubscribed(appContext)}")
                                // A new token is handed to the session only while subscribed;
                                // otherwise it is dropped.
                                if (NotificationsFacade.isSubscribed(appContext)) {
                                    pushSession.onNewPushTokenGeneration(
                                        body.pushToken,
                                        body.platformId
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
