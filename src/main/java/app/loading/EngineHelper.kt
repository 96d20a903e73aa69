/*
 * Bridges the game engine and the Android activity. It answers the engine's permission, email,
 * reminder and notification requests, and reports results back as named messages through the
 * messenger. Construction wires in the shared push provider, the remote config and optional
 * talkback support, and ties config refreshes to bus events for the activity's lifetime.
 * Permission checks and requests go through permissionController; onDialogOpened pauses the engine
 * and onPermissionResult resumes it before telling the engine the outcome. handleLaunchIntent
 * refreshes the config, turns notification extras into a start message and a click analytics
 * event, and stops early for notifications it has already seen.
 */
package app.loading

import analytics2.AnalyticsService
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.core.config.Config
import app.installedapps.AppEnvironment
import app.notification.events.ClickNotificationEvent
import app.notification.events.RemoteClickNotificationEvent
import app.permission.Permission
import app.permission.PermissionListener
import app.push.PushHandler
import app.push.PushHandler2
import app.push.PushReRegistrar
import app.push.PushStateListener
import app.usersupport.UserSupport
import app.util2.AppLog
import app.util2.MainThreadHelper
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.funnetworks.permission.PermissionController
import com.ixtenix.hank2.R
import app.config.SdkEvent
import app.events.NewsRequestEvent
import app.core.services.AnalyticsHub
import app.dialog.SystemBarsController
import engineevents.EngineEvent
import engineevents.EngineEventDispatcher
import events.EventBus
import systemfeatures.SystemFeatureController
import java.util.LinkedList
import json.EventParams
import org.json.JSONException
import org.json.JSONObject
import java.util.ServiceLoader
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import reminder.LocalReminderTask
import talkback.Talkback

/**
 * As a PermissionListener it receives onDialogOpened and onPermissionResult, and requestPermission
 * also calls onPermissionResult directly when the controller answers at once.
 */
class EngineHelper(
    val preferences: SharedPreferences,
    val activity: FragmentActivity,
    val messenger: EngineMessenger,
    private val engineBinding: EngineBinding,
    private var ixbeNiaPlugin: IxbeNiaPlugin,
    private val analytics: AnalyticsService,
    var connectivityObserver: ConnectivityObserver,
    val userSupportHost: UserSupport,
    val appInfo: AppEnvironment
) : PermissionListener {
    val appContext: Context = activity.applicationContext
    private var pushRegistrar: PushReRegistrar? = null
    var activityDialog: UnderLoadingScreenInitializer? = null
    private var pendingDialogs: LinkedList<UnderLoadingScreenInitializer.LoadingTask>? = null
    private var userSupport: com.ixtenix.engine.usersupport.UserSupportBinding? = null
    var pushPermissionRequested = false
    private var pushData: Map<String, String>? = null
    var resumed = false
    var alreadyPaused = false
    var notificationRouter: Config? = null
    var audioManager: EngineAudioManager? = null
    /**
     * Must be assigned before hasPermission, requestPermission or onRequestPermissionsResult run;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var permissionController: PermissionController
    var systemBars: SystemBarsController? = null
    lateinit var systemFeatures: SystemFeatureController
    val eventDispatcher = EngineEventDispatcher(EventBus.getInstance())
    var nativeHtmlPages: HashMap<String, String>? = null

    @Volatile
    private var notificationHandled = false

    init {
        // raise the log threshold for release builds
        if (appInfo.getBuildType() == AppBuildType.RELEASE) {
            AppLog.logLevel = 8
        }

        AppLog.verbose(TAG, "init()")

        // The provider is static and shared, so ServiceLoader only runs while none is set. The
        // first implementation found wins, and if there is none the provider stays null and the
        // load call below does nothing.
        if (PushHandler.provider == null) {
            val context = activity.applicationContext
            PushHandler.provider =
                ServiceLoader.load(
                    PushHandler2::class.java,
                    PushHandler2::class.java.classLoader
                ).firstOrNull()
        }
        // Runs on every construction, including when the provider came from an earlier helper.
        PushHandler.provider?.load(appContext)

        notificationRouter = AnalyticsHub.getConfig()
        // Both static flags go back to false for each new helper, so a resume skip requested
        // earlier does not carry over to it.
        skipResumeOnce = false
        initialized = false
        // The engine's events and the news requests on the bus refresh the config, each with its
        // reason, while the activity lives.
        EventBus.getInstance().liveData.observe(activity) { event: Any? ->
            when (event) {
                // Only these three engine events and NewsRequestEvent map to a refresh reason;
                // every other bus event yields null and triggers no refresh.
                EngineEvent.AdjustmentChanged -> SdkEvent.UserStateAdjustedEvent
                EngineEvent.UserStateRestored -> SdkEvent.UserStateRestoredEvent
                EngineEvent.CountryCodeOverridden -> SdkEvent.CountryChangeEvent
                is NewsRequestEvent -> SdkEvent.ForceRefreshEvent
                else -> null
            }?.let { notificationRouter?.refresh(it) }
        }

        // Talkback is only looked up when the resource flag is on; with no implementation on the
        // classpath, audioManager stays null and load is skipped.
        if (activity.resources.getBoolean(R.bool.sab_feature_talkback_enabled)) {
            audioManager = ServiceLoader.load(Talkback::class.java, Talkback::class.java.classLoader).firstOrNull()
            (audioManager as Talkback?)?.load(activity)
        }
    }

    /**
     * Throws IllegalArgumentException for a label Permission.fromLabel does not know. Otherwise
     * the Android version and the permission's ordinal decide whether the controller is asked at
     * all. Example: on API 30 the ordinal-3 branch returns true without consulting the controller.
     */
    fun hasPermission(permissionName: String): Boolean {
        val permission: Permission =
            Permission.fromLabel(permissionName)
                ?: throw IllegalArgumentException("Unsupported permission $permissionName")
        // branches follow the permission's position in its enum
        return when (permission.ordinal) {
            // False below API 23 and on devices without the camera feature; only newer devices
            // that have a camera reach the controller.
            2 -> {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                        false
                    }
                    !appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) -> {
                        false
                    }
                    else -> {
                        permissionController.hasPermission(permission)
                    }
                }
            }
            3 -> {
                when {
                    // Below API 31 this branch counts as granted without asking.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                        true
                    }
                    else -> {
                        permissionController.hasPermission(permission)
                    }
                }
            }
            4 -> {
                when {
                    // Below API 33 this branch counts as granted without asking.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                        true
                    }
                    else -> {
                        permissionController.hasPermission(permission)
                    }
                }
            }
            else -> {
                when {
                    // Before API 23 runtime permissions do not exist, so the permission is treated
                    // as granted at install.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                        true
                    }
                    else -> {
                        permissionController.hasPermission(permission)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the "notifications" preference is on, and a missing preference counts as
     * off. Otherwise it brings the push registration in line with the current OS permission: if
     * granted, the token is registered when needed, and if revoked, it goes through
     * reRegisterIfEnabled.
     */
    fun checkPushPermissions() {
        if (!preferences.getBoolean("notifications", false)) {
            AppLog.info("PushHandler", "checkPushNotificationsPermissions() - ignore, disabled")
            return
        }

        AppLog.info("PushHandler", "checkPushNotificationsPermissions()")

        if (hasPermission("PushNotifications")) {
            AppLog.info("PushHandler", "Notification permission is granted, send token to BE")
            PushHandler.registerIfNeeded(activity, false)
        } else {
            AppLog.info("PushHandler", "Notification permission is revoked, delete token from BE")
            PushHandler.reRegisterIfEnabled(activity)
        }
    }

    /**
     * Builds the binding on first use and returns the same one afterwards. The null check is
     * repeated inside the class-wide lock, so two threads racing on first use create only one
     * binding.
     */
    fun getUserSupportBinding(): com.ixtenix.engine.usersupport.UserSupportBinding {
        if (userSupport == null) {
            synchronized(com.ixtenix.engine.usersupport.UserSupportBinding::class.java) {
                if (userSupport == null) {
                    userSupport = com.ixtenix.engine.usersupport.UserSupportBinding(messenger, userSupportHost)
                }
            }
        }
        return userSupport!!
    }

    /**
     * Pauses the engine while a permission dialog is up; onPermissionResult resumes it.
     */
    override fun onDialogOpened() {
        engineBinding.pauseEngine()
    }

    /**
     * Runs on every activity start; PushReRegistrar decides whether a re-registration is due.
     */
    fun onActivityStarted() {
        PushReRegistrar.reRegisterIfDue(activity, false)
    }

    /**
     * Runs a LocalReminderTask at once with the given title, message, trigger time, sound, image,
     * id and group.
     */
    fun setReminder(
        reminderId: String?,
        title: String?,
        message: String?,
        triggerTime: Long,
        repeatInterval: Long,
        soundEnabled: Boolean,
        groupId: String?,
        imageUrl: String?,
        soundName: String?,
        payload: String?
    ) {
        // A reminder with sound and no sound name of its own plays the default sound ("true").
        LocalReminderTask(
            title, message, triggerTime, if (soundEnabled) soundName ?: "true" else null, imageUrl, appContext,
            reminderId, groupId, triggerTime, 0L, null, null, null, null, null, null
        ).run()
    }

    /**
     * A null attachments array counts as empty, and a null recipient becomes an empty address.
     */
    fun sendEmail(recipient: String?, subject: String?, body: String?, attachments: Array<String>?) {
        // The engine's files (logs, saves) go along through the app's file provider.
        val files = attachments.orEmpty().map {
            // Each path must lie under a root the app's file provider exposes, or getUriForFile
            // throws IllegalArgumentException. The authority packageName plus ".fileprovider" must
            // match the provider declared in the manifest.
            FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", File(it))
        }
        // With no files, a mailto SENDTO intent limits the choice to mail apps. With files,
        // SEND_MULTIPLE carries the URIs and grants read access so the chosen app can open them.
        val email = (if (files.isEmpty()) Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
        else Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient.orEmpty()))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(email, subject))
    }

    /**
     * Any state other than RESUMED counts, so an activity that is started but paused reports true.
     */
    fun isInBackground(): Boolean {
        return activity.lifecycle.currentState != Lifecycle.State.RESUMED
    }

    @SuppressLint("SwitchIntDef")
    fun requestPermission(permissionName: String, isPreAsk: Boolean, allowAudioPermission: Boolean) {
        val permission: Permission? = Permission.fromLabel(permissionName)
        // An unknown label asks for nothing and only sends the cancelled message.
        if (permission == null) {
            messenger.sendMessage("_NativeDialogCancelled", "")
            return
        }

        val status = permissionController.askForPermission(permission, isPreAsk, allowAudioPermission)
        // Status 1 is passed on as a grant and 2 as a denial, each followed by the cancelled
        // message. Any other status sends nothing from here.
        when (status) {
            1 -> {
                onPermissionResult(permission, true)
                messenger.sendMessage("_NativeDialogCancelled", "")
            }
            2 -> {
                onPermissionResult(permission, false)
                messenger.sendMessage("_NativeDialogCancelled", "")
            }
        }
    }

    /**
     * A pending skipResumeOnce swallows exactly one call and clears itself. After that, the
     * resumed flag makes repeat calls return early. Example: with skipResumeOnce true and resumed
     * false, the first call only clears the skip and the second one resumes.
     */
    fun onResume() {
        AppLog.debug(TAG, "skipResumeOnce = %s", skipResumeOnce)
        if (skipResumeOnce) {
            skipResumeOnce = false
            return
        }

        AppLog.debug(TAG, "alreadyResumed = %s", resumed)
        if (resumed) {
            return
        }
        resumed = true
        alreadyPaused = false
        MainThreadHelper.onEngineResumed()
        AppLog.verbose(TAG, "resumeEngine")
    }

    /**
     * permission must not be null, because the !! throws. The engine is resumed on the main thread
     * whatever the result.
     */
    override fun onPermissionResult(permission: Permission?, result: Boolean) {
        val permissionName = permission!!.label

        MainThreadHelper.runOnMainThread(engineBinding::resumeEngine)

        // For push, a pending pushPermissionRequested suppresses the generic message, and either
        // way the flag is cleared and the registration rechecked. Example: "PushNotifications"
        // granted with the flag false sends {"PushNotifications":true}.
        var sent = false
        if (permissionName == "PushNotifications") {
            sent = pushPermissionRequested
            AppLog.info("PushHandler", "onPushNotificationsPermissionsResult")
            pushPermissionRequested = false
            checkPushPermissions()
        }
        if (!sent) {
            try {
                val json = JSONObject()
                json.put(permissionName, result)
                messenger.sendMessage("_OnRequestedPermissionResult", json.toString())
            } catch (e: JSONException) {
                AppLog.error(TAG, "Could not put permission '%s' to JSON", permissionName, e)
                e.printStackTrace()
            }
        }
    }

    fun onNotificationReceived(
        type: String?,
        language: String?,
        shortText: String?,
        timeout: Long,
        `when`: Long,
        isRemote: Boolean,
        pnd: String?,
        mid: String?,
        line1Text: String?,
        line2Text: String?
    ) {
        // All fields are wrapped in a NotificationReceivedTask and run on the main thread; `when`
        // is passed last, after line2Text, not in parameter order.
        MainThreadHelper.runOnMainThread(
            NotificationReceivedTask(
                this,
                isRemote,
                type,
                language,
                shortText,
                timeout,
                pnd,
                mid,
                line1Text,
                line2Text,
                `when`
            )
        )
    }

    fun handleLaunchIntent() {
        AppLog.debug(TAG, "%s", this)
        EventBus.getInstance().fireEvent(0, null)
        if (notificationRouter != null) {
            // The "gotNotification" flag is read and cleared together, so the push data in the
            // "pnd" extra goes into one refresh only; otherwise refresh gets null. Without a
            // router, no refresh happens.
            val prefs = appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            val gotNotification = prefs.getBoolean("gotNotification", false)
            if (gotNotification) {
                prefs.edit {
                    putBoolean("gotNotification", false)
                }
                notificationRouter!!.refresh(SdkEvent.PushEvent(activity.intent?.extras?.getString("pnd")))
            } else {
                notificationRouter!!.refresh(null)
            }
        }

        val bundle: Bundle? = activity.intent.extras
        // Only launches whose extras carry the launchedViaNotification key go on to the start
        // message and analytics.
        if (bundle != null && bundle.containsKey(EXTRA_KEY_LAUNCHED_VIA_NOTIFICATION)) {
            AppLog.debug(TAG, "Push notification bundle: %s", bundle)

            val params = EventParams()
            // Every non-null extra is copied in its string form, so numbers and booleans arrive as
            // text.
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                value?.let { params.put(key, it.toString()) }
            }

            // Example: extras with pnd "abc" and no "reminder" get id "remote-abc"; a reminder
            // takes its "altId" instead, and with neither key present the id is "remote".
            params.put(
                "id", when {
                    bundle.containsKey("reminder") -> {
                        bundle.getString("altId")
                    }
                    bundle.containsKey("pnd") -> {
                        "remote-" + bundle.getString("pnd")
                    }
                    else -> {
                        "remote"
                    }
                }
            )

            // The launchedViaNotification value is the duplicate key. Example: the first launch
            // with value "n42" records it, and a second launch with the same intent finds it,
            // marks the launch handled and returns before any message or analytics.
            if (params.has(EXTRA_KEY_LAUNCHED_VIA_NOTIFICATION)) {
                val prefs = appContext.getSharedPreferences("pnaDuplicates", Context.MODE_PRIVATE)
                val id: String = params.get(EXTRA_KEY_LAUNCHED_VIA_NOTIFICATION).getString()
                if (prefs.contains(id)) {
                    notificationHandled = true
                    return
                } else {
                    prefs.edit {
                        putBoolean(id, true)
                    }
                }
            }

            // "short" and "long" are dropped before both the start message and the remote
            // analytics payload are built.
            params.members.remove(DEPRECATED_PROPERTY_NAME_SHORT)
            params.members.remove("long")
            val startEventParams: String = params.toString()
            messenger.sendMessage("_SetPushNotificationStart", startEventParams)

            // Set to 1 when either button key is present, otherwise null.
            val isForeground: Long? = if (params.has("button1") || params.has("button2")) java.lang.Long.valueOf(1) else null
            // Defaults to false when "fE" is absent.
            val isTestFlight = if (params.has(EVENT_PROPERTY_FIELD_ENGINE)) params.get(EVENT_PROPERTY_FIELD_ENGINE).getBoolean() else false

            // reminder notification
            if (params.has("reminder")) {
                // On this branch "id" holds the reminder's altId, set above.
                val pushEventProductCodeString =
                    if (params.has("id")) {
                        params.get("id").getString()
                    } else null

                val isAddMessageLong: Long? = if (!params.has("reminder")) java.lang.Long.valueOf(1) else null
                // "action" is only reported when a notification_action extra came along.
                val additionalAction = if (params.has("notification_action") && params.has(EXTRA_KEY_LAUNCHED_VIA_NOTIFICATION)) {
                    "action"
                } else null
                analytics.logEventIfActive(
                    ClickNotificationEvent(
                        "ordinary",
                        pushEventProductCodeString,
                        isForeground,
                        isAddMessageLong,
                        additionalAction,
                        isTestFlight
                    )
                )
            } else { // remote notification
                // Remote clicks report mID and pnd when present, plus the whole parameter set as a
                // string.
                val messageId = if (params.has("mID")) {
                    params.get("mID").getString()
                } else null

                val pushNotificationDataString = if (params.has("pnd")) {
                    params.get("pnd").getString()
                } else null
                analytics.logEventIfActive(
                    RemoteClickNotificationEvent(
                        pushNotificationDataString,
                        messageId,
                        isForeground,
                        params.toString(),
                        isTestFlight
                    )
                )
            }
        }
        // Every path that gets past the duplicate check ends here, including launches without
        // notification extras.
        notificationHandled = true
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passed on unchanged; the controller matches the request code and reports back through
        // the listener methods.
        permissionController.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Set on PushHandler.listener while subscribing; the backend's registration result reaches the
     * engine through [owner].
     */
    class SubscriptionListener(@JvmField val owner: EngineHelper) : PushStateListener

    companion object {
        private const val TAG = "EngineHelper"

        private const val EVENT_PROPERTY_FIELD_ENGINE = "fE"
        private const val EXTRA_KEY_LAUNCHED_VIA_NOTIFICATION = "launchedViaNotification"
        private const val DEPRECATED_PROPERTY_NAME_SHORT = "short"

        /**
         * Static, so it outlives a single helper; each helper's init resets it, and onResume
         * consumes it.
         */
        @JvmField
        var skipResumeOnce: Boolean = false

        /**
         * Static so other components can ask the next onPause to be skipped.
         */
        @JvmField
        var skipPauseOnce: Boolean = false

        @JvmField
        var initialized: Boolean = false

        /**
         * From API 33 the state is always sent; below that, only when PushHandler reports push as
         * available. The message value is "true" or "false".
         */
        @JvmStatic
        fun sendSubscriptionState(engineHelper: EngineHelper, subscribed: Boolean) {
            if (Build.VERSION.SDK_INT >= 33 || PushHandler.isPushAvailable(engineHelper.activity)) {
                AppLog.info("PushHandler", "Notify engine, subscribed: $subscribed")
                engineHelper.messenger.sendMessage("_SetSubscribedToPushNotifications", subscribed.toString())
            }
        }
    }
}
