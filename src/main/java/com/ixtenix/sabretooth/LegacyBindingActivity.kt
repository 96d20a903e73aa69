/*
 * Hosts the game engine in an Android activity and answers the engine's calls back into the
 * platform: device and app details, permissions, reminders, push subscription, sharing, URLs,
 * error reporting and feature bindings held in lateinit fields. Most getters leave an
 * error-reporting breadcrumb and then read AnalyticsHub's environment info or delegate to
 * engineHelper. pauseEngine and resumeEngine keep pauseCount, so the player pauses on the first
 * outstanding pause and resumes once the count is back at zero. onCreate either redirects a
 * duplicate launch and returns early, marking activityLauncher as redirected, or injects
 * dependencies and sets up the UI. In that second case the engine stays held until initEngine and
 * onResume both release it.
 */
package com.ixtenix.sabretooth

import android.app.ActivityManager
import android.app.backup.BackupManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsService
import app.event.AnalyticsEvent
import zenvario.FelisZenvaRio
import engine.auth.FelisAuthBinding
import app.analytics.category.EventCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import links.openUrl
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.screenrecorder.ScreenRecorderBinding
import com.ixtenix.engine.speechrecognition.SpeechRecognitionBinding
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.ixtenix.felis.activity.FelisGameActivity
import com.ixtenix.felis.authentication.AuthenticationProxy
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.funnetworks.FunNetworks
import com.ixtenix.funnetworks.exceptions.EngineException
import com.ixtenix.funnetworks.permission.PermissionController
import com.ixtenix.hank2.R
import com.ixtenix.system.feature.SystemFeature
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature
import com.ixtenix.system.feature.vibrate.VibrateSystemFeature
import app.core.services.AnalyticsHub
import app.services2.ServiceRegistry
import di.providers.ApplicationComponent
import di.providers.AppDependenciesProvider
import di.providers.LegacyActivityInjector
import app.display2.DisplayObstructions
import app.display2.ObstructionConfig
import app.display2.WindowInsetsListener
import ixbenia.SafeAreaListener
import engineevents.EngineEvent
import eventbus.ActivityResultEvent
import events.EventBus
import app.felis.bridge.getRawData
import helper.ActivityCallbacksRegistrar
import helper.DispatchExceptionTask
import app.loading.EngineHelper
import helper.EngineHelperTask
import app.loading.EngineNavigationListener
import helper.InitializationCheckTask
import helper.PushSubscribeTask
import inject.CachingProvider
import inject.ValueProvider
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import launchevents.RelaunchEvent
import logging.Logging
import navtracking.NavigationListenerAdapter
import navtracking.NavigationTracker
import navtracking.NavigationTrackerCallback
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.Marker
import org.slf4j.MarkerFactory
import app.permission.Permission
import felis.util.DisplayProvider
import felis.util.PlayStoreChecker
import javax.inject.Provider
import app.push.PushHandler
import review.InAppReview
import reviewinjection.InAppReviewProvider
import sessionstate.CountryCodeOverrideEvent
import sessionstate.SessionState
import app.state.AppStateTracker
import app.state.MetadataStore
import app.dialog.SystemBarsController
import app.dialog.SystemUiVisibilityListener
import systemfeatures.SystemFeatureController
import app.util2.AppLog
import app.util2.getVersionCode
import felis.util.getPackageInfoCompat
import felis.util.queryIntentActivitiesCompat
import app.util2.CountryManager
import util.UserIdentity
import app.util2.MainThreadHelper
import felis.util.ChinaStoreDetector
import app.videogallery.FelisVideoGallery
import app.videogallery.onEnterCoroutine
import app.videogallery.onExitCoroutine
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.HashMap

/**
 * Abstract base that MainActivity extends. The engine reaches the platform through the
 * LegacyEngineBinding overrides below. The pause logic relies on the inherited mUnityPlayer,
 * keepImmersive and base pauseEngine.
 */
abstract class LegacyBindingActivity : EngineActivity(), LegacyEngineBinding {
    companion object {
        /**
         * Initial value of pauseCount, so a new activity starts with no outstanding engine pauses.
         */
        const val defaultValue = 0
    }

    /**
     * Built on first access, which is the injection step in onCreate. The cast requires the
     * Application to implement AppDependenciesProvider, as SabretoothApplication does; otherwise
     * it throws ClassCastException.
     */
    internal val sabretoothComponent: LegacyActivityInjector by lazy<LegacyActivityInjector> {
        val applicationComponent = (application as AppDependenciesProvider).dependencies
        ApplicationComponent(applicationComponent, this, this, this, this)
    }

    /**
     * A getter, so each read calls MarkerFactory again instead of keeping one marker in a field.
     */
    val logMarker: Marker
        get() = MarkerFactory.getMarker("LegacyBindingActivity")

    /**
     * Set at the very start of onCreate, before any early return. Its redirected flag decides
     * whether onConfigurationChanged, onNewIntent and onDestroy forward to launcher.activity
     * instead of running their own steps.
     */
    lateinit var activityLauncher: ActivityLauncher

    /**
     * Taken from AnalyticsHub.component at the top of onCreate. The lifecycle methods wrap their
     * superclass call and their own steps in separately keyed getOrCompute blocks.
     */
    lateinit var performanceTracker: MetadataStore

    /**
     * Number of pauseEngine calls not yet matched by resumeEngine. onCreate leaves it at 2, so
     * initEngine and onResume must both run before the player resumes. Example: onCreate 2,
     * onResume 1, onPause 2, onResume 1, initEngine 0 resumes.
     */
    var pauseCount: Int = defaultValue
    /**
     * Set when a window focus gain arrives while the engine is held under keepImmersive.
     * resumeEngine delivers it as onWindowFocusChanged(true) once the count is back at 0.
     */
    var focusChangePending: Boolean = false

    // Managers and wrappers
    lateinit var engineHelper: EngineHelper
    /**
     * Reading any lateinit field before it has been assigned throws
     * UninitializedPropertyAccessException. The engine-facing methods therefore depend on onCreate
     * having finished its injection step first.
     */
    lateinit var inventory: Inventory
    lateinit var gwp: IxbeNiaPlugin
    /**
     * Assigned in onCreate from R.id.felis_main_view. The window insets listener is set on it, and
     * onResume asks its parent for a new layout pass.
     */
    lateinit var mainView: ConstraintLayout

    /**
     * Used by the video gallery callbacks and FullscreenCloseListener to send messages back to the
     * engine.
     */
    lateinit var engineMessenger: EngineMessenger

    /**
     * Receives the engine's raw event bytes and the events built in logAppsFlyerEvent.
     */
    lateinit var analytics: AnalyticsService
    /**
     * Fed activity results, new intents and, on every resume, the activity lifecycle.
     */
    lateinit var billing: Billing
    lateinit var complianceWrapper: ComplianceManagerWrapper

    /**
     * Moved to APP_PAUSING and APP_RESUMING at the start of onPause and onResume, and to
     * APP_PAUSED and APP_RESUMED at the end of their app steps.
     */
    lateinit var appStateMetadataTracker: AppStateTracker

    // API Bindings
    lateinit var billingBinding: BillingBinding
    lateinit var screenRecorerBinding: ScreenRecorderBinding
    lateinit var authenticationBinding: AuthenticationBinding
    lateinit var gameCenterBinding: GameCenterBinding
    var bannerHostContainer: RelativeLayout? = null
    lateinit var inventoryBinding: InventoryBinding
    /**
     * Attached to the placeholder view in onCreate. It gets the first chance at back key presses
     * and saves its state in onSaveInstanceState.
     */
    lateinit var navigation: Navigation
    /**
     * Registered in onCreate as a visibility listener of navigation.
     */
    lateinit var navigationEngineHandler: EngineNavigationListener
    lateinit var loadingScreenBinding: LoadingScreenBinding
    lateinit var speechRecognitionBinding: SpeechRecognitionBinding

    /**
     * Added to DisplayObstructions in onResume and removed first thing in onPause, so it only gets
     * updates while the activity is resumed.
     */
    val displayObstructionsListener: DisplayObstructions.ObstructionListener = SafeAreaListener(this, 1)

    /**
     * Engine-built analytics payloads pass through as raw bytes; nothing is parsed here.
     */
    override fun addBqEvent(data: ByteArray) {
        analytics.logEvent(data)
    }

    override fun addBqEvents(data: Array<ByteArray>) {
        analytics.logEvents(data)
    }

    override fun addErrorReportingMetadata(section: String, key: String, metadata: String) {
        FelisErrorReporting.addMetadata(section, key, metadata)
    }

    /**
     * parseJsonMap decodes metadataJson, so numbers arrive as Double. A document that decodes to
     * null makes the !! throw NullPointerException.
     */
    override fun addErrorReportingMetadata(section: String, metadataJson: String) {
        val map = parseJsonMap(metadataJson)!!
        FelisErrorReporting.addMetadata(section, map)
    }

    /**
     * Triggers the selsaNix news refresh when the engine reports that its first room scene has
     * loaded.
     */
    override fun afterFirstRoomSceneLoad() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "afterFirstRoomSceneLoad")
        inventoryBinding.selsaNix.refreshNews()
    }

    /**
     * Sends the user to the home screen only when AuthenticationProxy.canSignIn is false;
     * otherwise the call does nothing. The activity is not finished here in either case.
     */
    override fun applicationQuit() {
        if (!AuthenticationProxy.canSignIn(this)) {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(home)
        }
    }

    override fun arePushNotificationsAvailable(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "arePushNotificationsAvailable")
        return PushHandler.isPushAvailable(engineHelper.activity)
    }

    /**
     * Asks the package manager which activities can view a mailto URI carrying a subject and body.
     * An empty list means no mail app, so the result is false.
     */
    override fun canSendEmail(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "canSendEmail")
        val helper = engineHelper
        val `package` = helper.appContext.packageManager.queryIntentActivitiesCompat(
            Intent(Intent.ACTION_VIEW, Uri.parse("mailto:test@test.com?subject=test&body=test")),
            0
        )
        return `package`.isNotEmpty()
    }

    /**
     * Below API 23 the answer is false without asking the package manager. From 23 on it reflects
     * the android.hardware.camera system feature.
     */
    override fun checkCameraHardware(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "checkCameraHardware")
        val helper = engineHelper
        return if (Build.VERSION.SDK_INT < 23) {
            false
        } else {
            helper.appContext.packageManager.hasSystemFeature("android.hardware.camera")
        }
    }

    override fun checkPermission(permissionString: String): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "checkPermission")
        return engineHelper.hasPermission(permissionString)
    }

    /**
     * Posts EngineHelperTask with code 2 to the main thread. pauseToHome and
     * startUnsubscribingFromPushNotifications post the same task class with codes 1 and 0.
     */
    override fun clearAllReminders() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "clearAllReminders")
        val helper = engineHelper
        MainThreadHelper.runOnMainThread(EngineHelperTask(helper, 2))
    }

    /**
     * Does nothing when ServiceRegistry has no route service for this activity.
     */
    override fun clearFirebaseDeepLink() {
        ServiceRegistry.getRouteService(this)?.reset()
    }

    /**
     * Counted pause: only the call that raises pauseCount from 0 to 1 pauses the player; later
     * calls just raise the count. onCreate calls this twice, leaving 2 with one real pause.
     */
    override fun pauseEngine() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "pauseEngine")
        pauseCount++
        Logging.getLogger()
        logMarker
        if (pauseCount == 1) {
            mUnityPlayer.pause()
        }
    }

    /**
     * The report is handed to the main thread; a null message or stack trace passes through
     * unchanged.
     */
    override fun dispatchException(message: String?, stackTrace: Array<String>?) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "dispatchException")
        val helper = engineHelper
        MainThreadHelper.runOnMainThread(DispatchExceptionTask(helper, message, stackTrace))
    }

    /**
     * A back key down goes to navigation first, and the event is consumed if popBack returns true.
     * Back key up, a back navigation does not handle, and every other key go to the superclass,
     * where onBackPressed may follow.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (navigation.popBack()) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Undoes one pauseEngine, never taking the count below 0. Whenever the count is 0 after this
     * step the player is resumed, even if it was 0 already. Trace: 2 after onCreate, initEngine
     * makes 1 (still paused), onResume makes 0 and resumes.
     */
    override fun resumeEngine() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "resumeEngine")
        if (pauseCount > 0) {
            pauseCount--
        }
        Logging.getLogger()
        logMarker
        if (pauseCount == 0) {
            // A focus gain held back by onWindowFocusChanged is delivered here, before the player
            // resumes.
            if (focusChangePending) {
                focusChangePending = false
                Logging.getLogger()
                logMarker
                super.onWindowFocusChanged(true)
            }
            mUnityPlayer.resume()
        }
    }

    override fun getAdManager(): InventoryBinding =
        inventoryBinding

    override fun getAndroidApiVersion(): Int {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAndroidApiVersion")
        return Build.VERSION.SDK_INT
    }

    /**
     * Reads the same environment value as getAppVersion.
     */
    override fun getAppBuild(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppBuild")
        return AnalyticsHub.getEnvironmentInfo().getAppVersion()
    }

    override fun getAppId(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppId")
        return AnalyticsHub.getEnvironmentInfo().getAppId()
    }

    override fun getAppLanguage(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppLanguage")
        return AnalyticsHub.getEnvironmentInfo().getAppLanguage()
    }

    override fun getAppLocale(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppLocale")
        return AnalyticsHub.getEnvironmentInfo().getAppLocale()
    }

    override fun getAppToken(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppToken")
        return AnalyticsHub.getEnvironmentInfo().getAppToken()
    }

    override fun getAppVersion(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getAppVersion")
        return AnalyticsHub.getEnvironmentInfo().getAppVersion()
    }

    /**
     * May be null, so the engine side has to cope with no audio manager.
     */
    override fun getAudioManager(): EngineAudioManager? {
        return engineHelper.audioManager
    }

    override fun getAuthentication(): AuthenticationBinding {
        return authenticationBinding
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, so nothing stays
     * registered. Example: level 45 with scale 50 gives {"level":90,"charging":false}. A missing
     * level or scale leaves level 0, and a null intent gives level 0 and not charging.
     */
    override fun getBatteryInfo(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getBatteryInfo")
        val batteryIntent = engineHelper.appContext.registerReceiver(
            null,
            IntentFilter("android.intent.action.BATTERY_CHANGED")
        )
        var charging = false
        var level = 0.0f
        if (batteryIntent != null) {
            val rawLevel = batteryIntent.getIntExtra("level", -1)
            val scale = batteryIntent.getIntExtra("scale", -1)
            val status = batteryIntent.getIntExtra("status", -1)
            if (rawLevel != -1 && scale != -1) {
                // Percent as a float: 3 of 4 gives 75.0, which Math.round below turns into the
                // integer 75.
                level = rawLevel.toFloat() / scale * 100.0f
            }
            // 2 = charging, 5 = full
            if (status == 2 || status == 5) {
                charging = true
            }
        }
        val json = JSONObject()
        json.put("level", Math.round(level))
        json.put("charging", charging)
        return json.toString()
    }

    /**
     * Turns the common query parameters for the current uid into a JSON object string, or "{}" on
     * JSONException. org.json's put removes a key whose value is null, so such keys are left out.
     */
    override fun getCommonQueryParams(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getCommonQueryParams")
        val provider = AnalyticsHub.getNetworking().commonQueryParamsProvider
        val uid = UserIdentity.getUidParam()
        val params = provider.buildQueryParams(null, uid)
        return try {
            val jsonObject = JSONObject()
            for (key in params.keys) {
                jsonObject.put(key, params[key])
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            AppLog.errorWithException("getCommonQueryParams(): generating json failed", e)
            "{}"
        }
    }

    /**
     * Takes the same parameters as getCommonQueryParams but returns them as a URL-encoded query:
     * a=1 and b="x y" give a=1&b=x%20y. Values go through toString, so a null value becomes the
     * text null.
     */
    override fun getCommonQueryParamsString(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getCommonQueryParamsString")
        val provider = AnalyticsHub.getNetworking().commonQueryParamsProvider
        val uid = UserIdentity.getUidParam()
        val params = provider.buildQueryParams(null, uid)
        val builder = Uri.Builder()
        for (key in params.keys) {
            builder.appendQueryParameter(key, params[key].toString())
        }
        return builder.build().encodedQuery.toString()
    }

    override fun getCompactAppName(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getCompactAppName")
        return AnalyticsHub.getEnvironmentInfo().getCompactAppName()
    }

    override fun getComplianceManagerWrapper(): ComplianceManagerWrapper {
        return complianceWrapper
    }

    /**
     * Only the country part of the default locale, such as US; a locale without a country gives an
     * empty string.
     */
    override fun getCountryCode(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getCountryCode")
        engineHelper
        val country = Locale.getDefault().country
        AppLog.debugf("EngineHelper", "getCountryCode: %", country)
        return country
    }

    override fun getDisplayObstructionsInfo(): String? {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getDisplayObstructionsInfo")
        return DisplayObstructions.getCacheKey()
    }

    /**
     * Null when there is no route service; otherwise whatever route key that service holds, which
     * may itself be null.
     */
    override fun getFirebaseDeepLink(): String? {
        ServiceRegistry.getRouteService(this)?.let {
            return it.getRouteKey()
        }

        return null
    }

    override fun getGameCenter(): GameCenterBinding {
        return gameCenterBinding
    }

    override fun getIxbeNiaPlugin(): IxbeNiaPlugin {
        return gwp
    }

    override fun getGplay(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getGplay")
        return PlayStoreChecker.isFromPlayStore(this)
    }

    /**
     * Falls back to the JSON text {} when there is no deep link service or it holds no key, so the
     * engine always gets a string.
     */
    override fun getInAppEventData(): String {
        ServiceRegistry.getDeepLinkService(this)?.let {
            val eventData = it.getDeepLinkKey()
            if (eventData != null) {
                return eventData
            }
        }

        return "{}"
    }

    override fun getInternalStoragePath(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getInternalStoragePath")
        return AnalyticsHub.getEnvironmentInfo().getInternalStoragePath()
    }

    /**
     * Maps the observer's connection type to the values the engine receives: 0 stays 0, 1 becomes
     * 2, and any other value becomes 1. The breadcrumb is reported only when the boolean resource
     * enables it.
     */
    override fun getInternetConnectionType(): Int {
        if (resources.getBoolean(R.bool.sab_internet_connection_breadcrumb_enabled))
            FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getInternetConnectionType")
        val connectionType = engineHelper.connectivityObserver.getConnectionType()
        var result = 1
        if (connectionType == 0) {
            result = 0
        } else if (connectionType == 1) {
            result = 2
        }
        return result
    }

    /**
     * Language and country joined by a hyphen: en with US gives en-US, and a locale without a
     * country gives en-.
     */
    override fun getLanguageCode(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getLanguageCode")
        engineHelper
        val locale = Locale.getDefault()
        return locale.language + "-" + locale.country
    }

    override fun getLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getLibraryVersion")
        return AnalyticsHub.getEnvironmentInfo().getLibraryVersion()
    }

    override fun getLoadingScreen(): LoadingScreenBinding {
        return loadingScreenBinding
    }

    /**
     * The bare engineHelper reads in these heap getters still throw if the field is unset, so they
     * too need injection to have run.
     */
    override fun getNativeHeapAllocatedSize(): Long {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getNativeHeapAllocatedSize")
        engineHelper
        return Debug.getNativeHeapAllocatedSize()
    }

    override fun getNativeHeapFreeSize(): Long {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getNativeHeapFreeSize")
        engineHelper
        return Debug.getNativeHeapFreeSize()
    }

    override fun getNativeHeapSize(): Long {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getNativeHeapSize")
        engineHelper
        return Debug.getNativeHeapSize()
    }

    /**
     * Override taken from the launching intent's language extra, outside release builds only. On
     * success the application resources switch to the new locale, so later string lookups follow
     * it, and the locale's language is returned. In a release build, with no extra, or on any
     * failure the result is null.
     */
    override fun getOverriddenLanguage(): String? {
        val helper = engineHelper
        var language: String? = null
        if (helper.appInfo.getBuildType() != AppBuildType.RELEASE) {
            val languageExtra = helper.activity.intent.getStringExtra("language")
            if (languageExtra != null && languageExtra.isNotEmpty()) {
                AppLog.debugf("Test", "getOverriddenLanguage = %s", languageExtra)
                try {
                    if (AppLog.isDebugEnabled()) {
                        AppLog.debugf(
                            "Test", "original language: %s",
                            helper.appContext.getString(R.string.o7feliscore_app_language)
                        )
                    }
                    val locale = Locale(languageExtra)
                    // Throws for an invalid language code
                    locale.getISO3Language()
                    val resources = helper.appContext.applicationContext.resources
                    val displayMetrics = resources.displayMetrics
                    val configuration = resources.configuration
                    configuration.setLocale(locale)
                    // updateConfiguration changes the application-context resources in place; the
                    // getString calls after this line read the changed configuration.
                    resources.updateConfiguration(configuration, displayMetrics)
                    if (AppLog.isDebugEnabled()) {
                        AppLog.debugPair(
                            "Test", "changed language: %s, locale: %s",
                            helper.appContext.getString(R.string.o7feliscore_app_language),
                            locale.language
                        )
                    }
                    language = locale.language
                } catch (e: Exception) {
                    AppLog.warnFormatted("Test", "Unable to change language to: %s", languageExtra, e)
                }
            }
        }
        return language
    }

    override fun getPermissionController(): PermissionController {
        return engineHelper.permissionController
    }

    override fun getPlatform(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getPlatform")
        return AnalyticsHub.getEnvironmentInfo().getPlatform()
    }

    override fun getPromoLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getPromoLibraryVersion")
        return AnalyticsHub.getEnvironmentInfo().getLibraryVersion()
    }

    override fun getSelsaNixManager(): InventoryBinding.SelsaNixBinding {
        return inventoryBinding.selsaNix
    }

    override fun getPurchaseManagerWrapper(): BillingBinding =
        billingBinding

    /**
     * Builds a restore id from resource prefixes. With player id 42, prefix A and an empty second
     * prefix the result is A|42; with second prefix B it is A|B|42. An empty first prefix throws
     * IllegalArgumentException. With neither a player id nor the store case below, the result is
     * null.
     */
    override fun getRestoreId(): String? {
        var restoreId: String? = null
        val playerId = getAuthentication().playerId
        if (!playerId.isNullOrEmpty()) {
            val restoreIdValidator = getString(R.string.felis_restore_id_prefix)
            val restoreIdValidator2 = getString(R.string.felis_restore_id_second_prefix)
            if (restoreIdValidator.isEmpty()) {
                throw IllegalArgumentException("invalid restore id prefix: $restoreIdValidator")
            }
            restoreId = if (restoreIdValidator2.isEmpty()) {
                "$restoreIdValidator|$playerId"
            } else {
                "$restoreIdValidator|$restoreIdValidator2|$playerId"
            }
        }
        // Checked after the player-id form, so in this store the CN form (CN|7, or CN|cfg|7 with a
        // configured id) replaces it whenever an external account id exists.
        if (ChinaStoreDetector.isChinaGeneralStore(this)) {
            val sequence: CharSequence? = FelisAuthBinding.externalAccountId
            if (!sequence.isNullOrEmpty()) {
                val configRestId = getString(R.string.felis_config_rest_id)
                restoreId =
                    if (configRestId.isEmpty()) {
                        "CN|${FelisAuthBinding.externalAccountId}"
                    } else {
                        "CN|$configRestId|${FelisAuthBinding.externalAccountId}"
                    }
            }
        }
        return restoreId
    }

    override fun getScreenRecorder(): ScreenRecorderBinding {
        return screenRecorerBinding
    }

    override fun getServerBaseUrl(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getServerBaseUrl")
        engineHelper
        AppLog.debugf("EngineHelper", "getServerBaseUrl(): %s", FunNetworks.getServerBaseUrl())
        return FunNetworks.getServerBaseUrl()
    }

    override fun getSpeechRecognition(): SpeechRecognitionBinding {
        return speechRecognitionBinding
    }

    override fun getStoreGroup(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getStoreGroup")
        return AnalyticsHub.getEnvironmentInfo().getStoreGroup()
    }

    /**
     * Accepts only the names vibrate and bluetooth; any other name throws RuntimeException. Each
     * feature is created on its first request and stored on engineHelper.systemFeatures, so later
     * calls return the same instance.
     */
    override fun getSystemFeatureController(feature: String): SystemFeature {
        val controller = engineHelper.systemFeatures
        val systemFeature: SystemFeature
        if (feature != "vibrate") {
            if (feature != "bluetooth") {
                throw RuntimeException("System feature $feature not found")
            }
            if (controller.bluetooth == null) {
                // Bluetooth gets the controller's activity and callback; BluetoothSystemFeature
                // later casts that callback to BluetoothScanResultHandler to message the engine.
                controller.bluetooth = BluetoothSystemFeature(controller.activity, controller.callback)
            }
            systemFeature = controller.bluetooth!!
        } else {
            if (controller.vibrate == null) {
                // Vibration needs only the application context.
                controller.vibrate = VibrateSystemFeature(controller.activity.applicationContext)
            }
            systemFeature = controller.vibrate!!
        }
        return systemFeature
    }

    /**
     * Only outside release builds. The "testData" extra wins. Otherwise the file named by
     * "testFile" is read; with neither extra there is no test data.
     */
    override fun getTestData(): String? {
        val helper = engineHelper
        var options: String? = null
        if (helper.appInfo.getBuildType() != AppBuildType.RELEASE) {
            val testDataExtra = helper.activity.intent.getStringExtra("testData")
            if (testDataExtra == null) {
                val testFileExtra = helper.activity.intent.getStringExtra("testFile")
                AppLog.infof("Test", "No testData found, trying testFile: '%s'", testFileExtra)
                // Without a testFile extra the elvis return exits with null, so there is no test
                // data.
                val file = File(testFileExtra ?: return null)
                try {
                    // Lines are joined without separators because readLine strips line endings: a
                    // file with lines a and b yields ab.
                    val reader = BufferedReader(FileReader(file))
                    val buffer = StringBuffer()
                    var line = reader.readLine()
                    while (line != null) {
                        buffer.append(line)
                        line = reader.readLine()
                    }
                    options = buffer.toString()
                } catch (e: Exception) {
                    AppLog.error("Test", "Can't read test file")
                    e.printStackTrace()
                    return options
                }
            } else {
                options = testDataExtra
            }
            AppLog.debugf("Test", "TestData = %s", options)
        }
        return options
    }

    /**
     * Outside release builds returns the testMode extra; an empty extra counts as absent and gives
     * null.
     */
    override fun getTestMode(): String? {
        val helper = engineHelper
        var options: String? = null
        if (helper.appInfo.getBuildType() != AppBuildType.RELEASE) {
            val testModeExtra = helper.activity.intent.getStringExtra("testMode")
            if (testModeExtra != null && testModeExtra.isNotEmpty()) {
                AppLog.debugf("Test", "TestMode = %s", testModeExtra)
                options = testModeExtra
            }
        }
        return options
    }

    override fun getUid(): String? {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getUid")
        return AnalyticsHub.getEnvironmentInfo().getUid()
    }

    /**
     * Removes every occurrence of the text " (gzip)": X/1.0 (gzip) becomes X/1.0.
     */
    override fun getUserAgentName(): String {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getUserAgentName")
        engineHelper
        return AnalyticsHub.getEnvironmentInfo().getUserAgentName().replace(" (gzip)", "")
    }

    override fun getUserCountryCodeOverride(): String? {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "getUserCountryCodeOverride")
        return CountryManager.getUserCountryCodeOverride(engineHelper.appContext)
    }

    override fun getUserSupportBinding(): UserSupportBinding =
        engineHelper.getUserSupportBinding()

    override fun isAppInstalled(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "isAppInstalled")
        return MainThreadHelper.isAppInstalled(engineHelper.appContext, appId)
    }

    /**
     * With a non-empty publisherId, appId is ignored and the answer is whether any installed
     * package name starts with publisherId; org.sample matches org.sample.game. Any exception from
     * the package manager leaves the result false. A null or empty publisherId falls back to the
     * exact appId check.
     */
    override fun isAppInstalled(appId: String, publisherId: String?): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "isAppInstalled")
        val context = engineHelper.appContext
        var installed: Boolean
        if (publisherId != null && publisherId.isNotEmpty()) {
            installed = false
            try {
                val installedApplications = context.packageManager.getInstalledApplications(0)
                if (installedApplications != null) {
                    installed = installedApplications.any {
                        val packageName: String? = it.packageName
                        packageName != null && packageName.startsWith(publisherId)
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            installed = MainThreadHelper.isAppInstalled(context, appId)
        }
        return installed
    }

    /**
     * True until initEngine sets EngineHelper.initialized, which happens when the auth flow's load
     * has finished.
     */
    override fun isInitializing(): Boolean {
        val helper = engineHelper
        AppLog.debugf("EngineHelper", "%s", EngineHelper.initialized)
        return !EngineHelper.initialized
    }

    /**
     * Manual subscription is offered only below API 33; from 33 on the result is always false.
     */
    override fun isManualPushSubscriptionAvailable(): Boolean {
        engineHelper
        return Build.VERSION.SDK_INT < 33
    }

    /**
     * True when an su binary exists at either of the two listed system paths; no other location is
     * checked.
     */
    override fun isRooted(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "isRooted")
        engineHelper
        return File("/system/bin/su").exists() || File("/system/xbin/su").exists()
    }

    /**
     * Builds an InAppReview provider from the application context, wrapping it in CachingProvider
     * unless it already is one. A null review object means nothing is launched.
     */
    override fun launchInAppReview() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "launchInAppReview")
        val context = applicationContext
        val contextProvider = ValueProvider(context)
        val reviewProvider: Provider<InAppReview?> = InAppReviewProvider(contextProvider)
        val provider: Provider<InAppReview?> = if (reviewProvider !is CachingProvider<*>) CachingProvider(reviewProvider) else reviewProvider
        val inAppReview = provider.get()
        inAppReview?.launchReview(this, null)
    }

    override fun loadGridData(): String? {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "loadGridData")
        engineHelper
        return getRawData()
    }

    /**
     * eventData is optional JSON. Null gives the event a null map; otherwise parseJsonMap decodes
     * it, with numbers as Double.
     */
    override fun logAppsFlyerEvent(eventName: String, eventData: String?) {
        val event = AnalyticsEvent(eventName, parseJsonMap(eventData))
        analytics.logEvent(event)
    }

    override fun mustShowCountryCodeOverride(): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "mustShowCountryCodeOverride")
        return CountryManager.isCountryCodeOverrideEnabled(engineHelper.appContext)
    }

    /**
     * Decodes a JSON object into a map with Gson, and returns null for null input. Gson maps JSON
     * numbers to Double here, so {"n":3} yields n = 3.0, and nested objects become maps. Malformed
     * JSON makes Gson throw.
     */
    fun parseJsonMap(json: String?): Map<String, Any>? {
        if (json != null) {
            val token = object : TypeToken<Map<String?, Any?>?>() {}
            val gson = Gson()
            return gson.fromJson<Map<String, Any>>(json, token.type)
        }
        return null
    }

    override fun nativeLogging(enabled: Boolean) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "nativeLogging")
        AppLog.setLoggingEnabled(engineHelper.appContext, enabled)
    }

    /**
     * After the superclass step the result is fired on the EventBus as event -9 with an
     * ActivityResultEvent, which BluetoothSystemFeature listens for. It then goes to billing and
     * to AuthenticationProxy, in that order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        engineHelper
        val logArgs = arrayOf<Any?>(requestCode, resultCode, data)
        if (AppLog.isVerboseEnabled()) {
            AppLog.log(2, "EngineHelper", "requestCode = %s, resultCode = %s, data = %s", *logArgs)
        }
        val result = ActivityResultEvent(requestCode, resultCode, data)
        EventBus.getInstance().fireEvent(-9, result)
        billing.onActivityResult(requestCode, resultCode, data)
        AuthenticationProxy.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onAdjustmentChange() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onAdjustmentChange")
        engineHelper.eventDispatcher.dispatch(EngineEvent.AdjustmentChanged)
    }

    /**
     * The superclass is not called, so the activity is not finished; a back press that navigation
     * did not consume just starts the home screen. The isSoftPaused value logged is the constant
     * false.
     */
    override fun onBackPressed() {
        val helper = engineHelper
        AppLog.debug("EngineHelper", "onBackPressed")
        if (AppLog.isDebugEnabled()) {
            AppLog.debugPair(
                "EngineHelper", "isSoftPaused = %s, current thread name: %s", false,
                Thread.currentThread().name
            )
        }
        helper.activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
    }

    /**
     * When activityLauncher.redirected is set, the change goes only to launcher.activity, which
     * must be a FelisFragmentActivity or FelisGameActivity or an IllegalStateException is thrown.
     * Otherwise the superclass runs and the new configuration is fired as event -14.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onConfigurationChanged")
        val launcher = activityLauncher
        val handled: Boolean
        if (launcher.redirected) {
            val activity = launcher.activity
            if (activity is FelisFragmentActivity) {
                activity.fragmentActivityOnConfigurationChanged(newConfig)
            } else {
                if (activity !is FelisGameActivity) {
                    throw IllegalStateException("Unsupported Activity: '${launcher.activity.javaClass.name}'")
                }
                activity.fragmentActivityOnConfigurationChanged(newConfig)
            }
            handled = true
        } else {
            handled = false
        }
        if (handled) {
            return
        }
        super.onConfigurationChanged(newConfig)
        engineHelper
        EventBus.getInstance().fireEvent(-14, newConfig)
    }

    /**
     * The order of steps matters: duplicate check, window feature setup, superclass onCreate, then
     * the app setup with injection first. The engine stays held by two counted pauses until
     * initEngine and onResume release them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = AnalyticsHub.component
        performanceTracker = component.performanceTracker()
        // Route and deep link services see the launch intent before the duplicate check, so they
        // get it even when this instance redirects and exits.
        ServiceRegistry.getRouteService(this)?.openIntent(intent)
        ServiceRegistry.getDeepLinkService(this)?.openIntent(intent)

        // A new-document launch, or an instance that is not the task root, is finished, the
        // launcher is marked redirected and a RelaunchEvent is posted. onCreate then returns
        // before super.onCreate.
        val launcher = ActivityLauncher(this, AnalyticsHub.getEventBus())
        activityLauncher = launcher
        val finishing: Boolean
        if ((launcher.activity.intent.flags and 0x80000) != 0) {
            // Started as a new document: relaunch into the existing task
            launcher.handleDuplicateCreate(launcher.activity, savedInstanceState)
            launcher.activity.finishAndRemoveTask()
            val launchIntent = launcher.activity.packageManager
                .getLaunchIntentForPackage(launcher.activity.packageName)!!
            // The launch intent is restarted with fixed flags and no transition animation, and the
            // event reports NEW_DOCUMENT instead of task class names.
            launchIntent.addFlags(603979776)
            launcher.activity.startActivity(launchIntent)
            launcher.activity.overridePendingTransition(0, 0)
            Logging.getLogger()
            launcher.eventBus.post(RelaunchEvent("NEW_DOCUMENT", null))
            launcher.redirected = true
            finishing = true
        } else if (launcher.activity.isTaskRoot) {
            finishing = false
        } else {
            launcher.handleDuplicateCreate(launcher.activity, savedInstanceState)
            launcher.activity.finish()
            val taskActivities: Pair<String?, String?>?
            if (Build.VERSION.SDK_INT >= 23) {
                val manager = launcher.activity.getSystemService("activity") as ActivityManager
                val appTasks = manager.appTasks
                val task = appTasks.firstOrNull()
                val taskInfo = task?.taskInfo
                taskActivities = if (taskInfo != null) {
                    Pair(taskInfo.baseActivity?.className, taskInfo.topActivity?.className)
                } else {
                    null
                }
            } else {
                taskActivities = null
            }
            Logging.getLogger()
            launcher.eventBus.post(RelaunchEvent(taskActivities?.first, taskActivities?.second))
            launcher.redirected = true
            finishing = true
        }
        if (finishing) {
            FelisErrorReporting.reportBreadcrumb(
                "LegacyBindingActivity",
                "onCreate (engine part) - finishing immediately, already running"
            )
            return
        }

        AnalyticsHub.getDisplayTime().observe(this)

        // Android requires requestWindowFeature to be called before content is added to the
        // window, so this block stays ahead of super.onCreate and the layout lookups below.
        if (DisplayObstructions.isSupportDisabled(this)) {
            AppLog.info(
                "DisplayObstructionsHelper",
                "Not enabling display obstructions support, support was disabled in configuration"
            )
        } else {
            // Resets the shared obstruction state and records the real size of this activity's
            // display.
            DisplayObstructions.initialized = false
            val activityWindow = window
            DisplayObstructions.resolution = DisplayProvider.getRealSize(DisplayProvider.getDisplay(this))
            if (DisplayObstructions.hasNotchApi()) {
                requestWindowFeature(1)
                val attributes = activityWindow.attributes
                attributes.layoutInDisplayCutoutMode = 1
                activityWindow.attributes = attributes
                AppLog.info("DisplayObstructionsHelper", "Display obstructions support enabled")
            } else {
                AppLog.info(
                    "DisplayObstructionsHelper",
                    "Will not enable display obstructions support since API level is lower than P"
                )
            }
        }

        // Removes any previous AppLoading entry before the timed blocks below.
        if (performanceTracker.contains("AppLoading")) {
            performanceTracker.clear("AppLoading")
        }
        performanceTracker.getOrCompute("OnCreateGame") {
            FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onCreate (engine part)")
            super.onCreate(savedInstanceState)
        }
        performanceTracker.getOrCompute("OnCreateFelis") {
            // Injection runs first in this block. Every lateinit field used below, such as
            // engineHelper and navigation, throws if it has not been set by then.
            performanceTracker.getOrCompute("ActivityDepInjection") { sabretoothComponent.injectLegacyActivity(this) }
            val helper = engineHelper
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onCreate")
            val extras = helper.activity.intent.extras
            AppLog.logMessage("onCreate()")
            try {
                val externalFilesDir = helper.appContext.getExternalFilesDir(null)
                externalFilesDir?.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (helper.appInfo.getBuildType() != AppBuildType.RELEASE) {
                AppLog.setLoggingEnabled(helper.appContext, true)
            }
            val layout = helper.activity.findViewById<ConstraintLayout>(R.id.felis_main_view)
            // systemBars is created here, and onResume reads it with !!, so onResume depends on
            // this step having run.
            helper.systemBars = SystemBarsController(helper.activity, layout)
            helper.activity.window.takeSurface(null)
            helper.activity.window.setFormat(2)
            ActivityCallbacksRegistrar(helper.activity, helper, true)
            // Event -5 carries the launch intent's extras, which are null when the intent has
            // none.
            EventBus.getInstance().fireEvent(-5, extras)
            if (helper.appInfo.getBuildType() != AppBuildType.RELEASE) {
                AppLog.logMessage(GLES20.glGetString(7939))
            }
            System.err.println("Version code = " + getVersionCode(helper.appContext))
            val systemBars = helper.systemBars!!
            SystemBarsController.applyToActivity(systemBars.activity, systemBars.contentView)
            val sdkInt = Build.VERSION.SDK_INT
            // Below API 30 a system UI visibility listener also goes on the decor view; from 30 on
            // only applyToActivity is used.
            if (sdkInt < 30) {
                systemBars.activity.window.decorView
                    .setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(systemBars))
            }
            helper.systemFeatures = SystemFeatureController(helper.activity, helper)
            helper.permissionController = PermissionController(helper.activity, helper)
            // From API 25 any existing dynamic shortcuts are removed; any Throwable here is logged
            // and ignored.
            if (sdkInt >= 25) {
                try {
                    val shortcutManager = helper.appContext.getSystemService(ShortcutManager::class.java)
                    if (shortcutManager.dynamicShortcuts.isNotEmpty()) {
                        shortcutManager.removeAllDynamicShortcuts()
                    }
                } catch (e: Throwable) {
                    AppLog.warn("EngineHelper", "System API in ShortCutManager is not support by framework", e)
                }
            }
            helper.userSupportHost.setListener(helper.getUserSupportBinding())

            // The placeholder must be a ViewGroup, or the cast throws. Navigation shows its
            // content there, and both navigationEngineHandler and the NavigationTracker adapter
            // follow its visibility.
            val placeholder = findViewById<View>(R.id.felisNavigationPlaceholder)
            navigation.attachTo(placeholder as ViewGroup, R.id.loadingScreenPlaceholder)
            navigation.addVisibilityListener(this, navigationEngineHandler)
            val navigationTracker = NavigationTracker
            navigation.addVisibilityListener(this, NavigationListenerAdapter(NavigationTrackerCallback(navigationTracker)))

            mainView = findViewById(R.id.felis_main_view)
            val obstructionsView: View = mainView
            // One ObstructionConfig per process: the first activity creates it and subscribes it
            // forever to device info from the config. Later activities only point its
            // WeakReference at themselves, so the long-lived observer does not keep a destroyed
            // activity alive.
            val observer = DisplayObstructions.config
            if (observer == null) {
                val newObserver = ObstructionConfig(this)
                DisplayObstructions.config = newObserver
                AnalyticsHub.getConfig().getLiveData { getDeviceInfo() }.observeForever(newObserver)
            } else {
                observer.activityRef = WeakReference(this)
            }
            obstructionsView.setOnApplyWindowInsetsListener(WindowInsetsListener(this))

            val scope = lifecycleScope
            // Only the task root starts session tracking here, and only when FelisZenvaRio's limit
            // flow is absent or not set. A missing scene becomes Gameplay and a third-party scene
            // is committed; onResume repeats the same steps.
            if (isTaskRoot) {
                val restriction = FelisZenvaRio.getLimitReached()
                if (!(restriction != null && restriction.value)) {
                    val session = AnalyticsHub.getSession()
                    session.startTracking()
                    val scene = session.scene
                    if (scene == null) {
                        session.setScene(Session.Scene.Gameplay)
                    } else if (scene.isThirdParty) {
                        session.commitScene()
                    }
                }
            }
            // Follows limit changes for as long as lifecycleScope lives, which ends when the
            // activity is destroyed. Changes apply only while SessionState says the activity is
            // resumed: true stops tracking and false starts it.
            val restrictionFlow = FelisZenvaRio.getLimitReached()
            if (restrictionFlow != null) {
                scope.launch {
                    restrictionFlow.collect { restricted ->
                        if (SessionState.isActivityResumed) {
                            val session = AnalyticsHub.getSession()
                            if (restricted) session.stopTracking() else session.startTracking()
                        }
                    }
                }
            }
            // Two counted pauses leave pauseCount at 2. initEngine releases one when the auth flow
            // finishes loading and onResume the other, so the player runs only after both.
            pauseEngine()
            pauseEngine()

            // Load loading screen
            val authFlow = sabretoothComponent.getAuthFlow()
            // The loading screen is shown for the auth flow, and waitForLoad later calls
            // initEngine through ActivityEngineInitAction.
            getLoadingScreen().show(this, authFlow)
            authFlow.waitForLoad(ActivityEngineInitAction(this))

            FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onCreate (native part)")

            FelisVideoGallery.tracker.bindLifecycle(this.lifecycle)

            val restartLauncher = activityLauncher
            if (savedInstanceState != null) {
                // Restored after process death: bring the activity to front and restore its manifest orientation
                val restartIntent = Intent(restartLauncher.activity, restartLauncher.activity.javaClass)
                restartIntent.flags = 603979776
                restartLauncher.activity.startActivity(restartIntent)
                val activity = restartLauncher.activity
                val packageManager = activity.packageManager
                val packageName = activity.packageName
                // Looks up this activity's class among the package's declared activities. If the
                // list is null or nothing matches, the orientation is left unchanged.
                val activities = packageManager.getPackageInfoCompat(packageName, 1).activities
                val info = activities?.firstOrNull { it.name == activity.javaClass.name }
                val orientation: Int? = info?.screenOrientation
                if (orientation != null) {
                    if (activity.requestedOrientation != orientation) {
                        activity.requestedOrientation = orientation
                    }
                }
            }
        }
    }

    /**
     * A redirected instance only forwards the destroy, skipping the superclass and the cleanup, as
     * onConfigurationChanged does. Otherwise event -6 is fired before the bus is reset and its
     * listener map cleared, so listeners still get it, and PushHandler loses its listener.
     */
    override fun onDestroy() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onDestroy")
        val launcher = activityLauncher
        val destroyed: Boolean
        if (launcher.redirected) {
            val activity = launcher.activity
            if (activity is FelisFragmentActivity) {
                activity.fragmentActivityOnDestroy()
            } else {
                if (activity !is FelisGameActivity) {
                    throw IllegalStateException("Unsupported Activity: '${launcher.activity.javaClass.name}'")
                }
                activity.fragmentActivityOnDestroy()
            }
            destroyed = true
        } else {
            destroyed = false
        }
        if (!destroyed) {
            super.onDestroy()
            engineHelper
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onDestroy")
            EventBus.getInstance().fireEvent(-6, null)
            val eventBus = EventBus.getInstance()
            eventBus.reset()
            (eventBus.registry.listeners as MutableMap<*, *>).clear()
            PushHandler.listener = null
        }
    }

    /**
     * Returns at once; onEnterCoroutine runs later in FelisVideoGallery.scope, so it may not have
     * finished when this returns.
     */
    override fun onEnterVideoGallery(source: String) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onEnterVideoGallery")
        FelisVideoGallery.scope.launch {
            onEnterCoroutine(source)
        }
    }

    override fun onExitVideoGallery() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onExitVideoGallery")
        FelisVideoGallery.scope.launch {
            onExitCoroutine()
        }
    }

    /**
     * Does nothing when FelisZenvaRio has no service.
     */
    override fun onGameTransition(transition: Int) {
        FelisZenvaRio.service?.onGameTransition(this, transition)
    }

    /**
     * Every key down goes to the player and its answer is returned; the superclass handler is not
     * called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        mUnityPlayer.injectEvent(event)

    /**
     * Route and deep link services get every new intent, even on a redirected instance.
     */
    override fun onNewIntent(intent: Intent) {
        ServiceRegistry.getRouteService(this)?.dispatchIntent(intent)
        ServiceRegistry.getDeepLinkService(this)?.dispatchIntent(intent)
        // A redirected instance forwards the intent and stops here, as in onDestroy.
        val launcher = activityLauncher
        val destroyed: Boolean
        if (launcher.redirected) {
            val activity = launcher.activity
            if (activity is FelisFragmentActivity) {
                activity.fragmentActivityOnNewIntent(intent)
            } else {
                if (activity !is FelisGameActivity) {
                    throw IllegalStateException("Unsupported Activity: '${launcher.activity.javaClass.name}'")
                }
                activity.fragmentActivityOnNewIntent(intent)
            }
            destroyed = true
        } else {
            destroyed = false
        }
        if (destroyed) {
            return
        }

        super.onNewIntent(intent)
        val helper = engineHelper
        // Replacing the stored intent means later reads of extras, such as testData or language,
        // see this new intent.
        helper.activity.intent = intent
        val permissionController = helper.permissionController
        // A permission request still pending is retried now.
        val pendingPermission = permissionController.pendingPermission
        if (pendingPermission != null) {
            permissionController.requestSystemPermission(pendingPermission)
        }
        billing.handleIntent(intent)
    }

    /**
     * Obstruction updates stop before anything else, then the superclass and the app step run. The
     * app step fires events -2 and -7 unconditionally, requests a backup, adds one counted engine
     * pause and stops session tracking.
     */
    override fun onPause() {
        appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.APP_PAUSING)
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onPause")
        DisplayObstructions.removeListener(displayObstructionsListener)
        performanceTracker.getOrCompute("OnPauseGame") {
            super.onPause()
        }
        performanceTracker.getOrCompute("OnPauseFelis") {
            val helper = engineHelper
            AppLog.debug("EngineHelper", "onPause()")
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onPause")
            // skipPauseOnce makes one onPause skip the helper's paused bookkeeping, and it is
            // reset here so the next pause counts. Without it, alreadyPaused ensures the
            // bookkeeping runs once until the helper is marked resumed again.
            AppLog.debugf("EngineHelper", "skipPauseOnce = %s", EngineHelper.skipPauseOnce)
            if (EngineHelper.skipPauseOnce) {
                EngineHelper.skipPauseOnce = false
            } else {
                AppLog.debugf("EngineHelper", "alreadyPaused = %s", helper.alreadyPaused)
                if (!helper.alreadyPaused) {
                    helper.alreadyPaused = true
                    helper.resumed = false
                    MainThreadHelper.onAppPaused()
                    AppLog.debug("EngineHelper", "pauseEngine")
                }
            }
            EventBus.getInstance().fireEvent(-2, null)
            EventBus.getInstance().fireEvent(-7, null)
            helper.activity.window.clearFlags(4718592)
            // BackupManager.dataChanged asks the platform to schedule a backup of the app's data.
            BackupManager(helper.appContext).dataChanged()
            // Balanced by the resumeEngine call in onResume.
            pauseEngine()
            SessionState.isActivityResumed = false
            AnalyticsHub.getSession().stopTracking()
            appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.APP_PAUSED)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val h = engineHelper
        h.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Superclass first, then the app step. The helper resumes, or an initialization check is
     * queued; system bars and push permissions are refreshed, obstruction updates restart and one
     * counted pause is released.
     */
    override fun onResume() {
        appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.APP_RESUMING)
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onResume")
        performanceTracker.getOrCompute("OnResumeGame") {
            super.onResume()
        }
        performanceTracker.getOrCompute("OnResumeFelis") {
            val helper = engineHelper
            AppLog.debug("EngineHelper", "onResume()")
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onResume")
            EventBus.getInstance().fireEvent(-1, null)
            AppLog.debugf("EngineHelper", "%s", EngineHelper.initialized)
            // Before initialization the helper's own resume is replaced by an
            // InitializationCheckTask posted to the main thread.
            if (EngineHelper.initialized) {
                helper.onResume()
            } else {
                MainThreadHelper.runOnMainThread(InitializationCheckTask(helper))
            }
            // The !! relies on onCreate having created systemBars.
            val systemBars = helper.systemBars!!
            SystemBarsController.applyToActivity(systemBars.activity, systemBars.contentView)
            helper.checkPushPermissions()
            DisplayObstructions.addListener(displayObstructionsListener)
            // Releases the pause taken in onPause or, on first launch, one of onCreate's two
            // pauses.
            resumeEngine()
            // If the count is still positive, as on first launch before initEngine, and
            // keepImmersive is set, the superclass pause is called directly, bypassing pauseCount.
            if (pauseCount > 0 && keepImmersive) {
                Logging.getLogger()
                logMarker
                super.pauseEngine()
            }
            SessionState.isActivityResumed = true
            // Same session start as in onCreate, but on every resume rather than only for the task
            // root, and only when the limit is not reached.
            val restriction = FelisZenvaRio.getLimitReached()
            if (!(restriction != null && restriction.value)) {
                val session = AnalyticsHub.getSession()
                session.startTracking()
                val scene = session.scene
                if (scene == null) {
                    session.setScene(Session.Scene.Gameplay)
                } else if (scene.isThirdParty) {
                    session.commitScene()
                }
            }
            billing.bindToLifecycle(this, lifecycle)
            val group: ViewGroup = mainView
            group.parent.requestLayout()
            appStateMetadataTracker.setCurrentState(AppStateTracker.AppState.APP_RESUMED)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Navigation writes its state after the superclass has filled outState.
        navigation.onSaveInstanceState(outState)
    }

    override fun onStart() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onStart")
        performanceTracker.getOrCompute("OnStartGame") {
            super.onStart()
        }
        performanceTracker.getOrCompute("OnStartFelis") {
            val helper = engineHelper
            AppLog.verbose("EngineHelper", "onStart")
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onStart")
            helper.onActivityStarted()
            // Lifecycle steps are fired on the EventBus by number: onResume -1, onPause -2 and -7,
            // onStart -3, onStop -4, onCreate -5 with extras, onDestroy -6, activity results -9
            // and configuration changes -14.
            EventBus.getInstance().fireEvent(-3, null)
        }
    }

    override fun onStop() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onStop")
        performanceTracker.getOrCompute("OnStopGame") {
            super.onStop()
        }
        performanceTracker.getOrCompute("OnStopFelis") {
            engineHelper
            AppLog.verbose("EngineHelper", "onStop")
            FelisErrorReporting.reportBreadcrumb("EngineHelper", "onStop")
            EventBus.getInstance().fireEvent(-4, null)
        }
    }

    override fun onUserStateRestore() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "onUserStateRestore")
        engineHelper.eventDispatcher.dispatch(EngineEvent.UserStateRestored)
    }

    /**
     * While the engine is held with keepImmersive set, a focus gain is stored for resumeEngine
     * instead of being passed on. A focus loss, or any change when not held, goes to the
     * superclass at once and clears any stored gain.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Logging.getLogger()
        logMarker
        // Trying to avoid Unity full screen mode changes
        if (hasFocus && keepImmersive && pauseCount > 0) {
            // Delay focus change until resume call
            focusChangePending = true
        } else {
            // Ready to receive any focus change
            focusChangePending = false
            super.onWindowFocusChanged(hasFocus)
        }
        // systemBars is null until onCreate creates it, hence the check; the system bar setup is
        // reapplied on every focus gain.
        val systemBars = engineHelper.systemBars
        if (systemBars != null && hasFocus) {
            SystemBarsController.applyToActivity(systemBars.activity, systemBars.contentView)
        }
    }

    /**
     * True only if startActivity returned without throwing; any exception is swallowed and gives
     * false.
     */
    override fun openApp(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "openApp")
        val helper = engineHelper
        val launchIntent = helper.activity.packageManager.getLaunchIntentForPackage(appId)
        var opened = false
        try {
            helper.activity.startActivity(launchIntent)
            opened = true
        } catch (e: Exception) {
        }
        return opened
    }

    /**
     * Opens the system app details screen for this package in a new task.
     */
    override fun openAppInfoDialog() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "openAppInfoDialog")
        val helper = engineHelper
        val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        settingsIntent.data = Uri.parse("package:" + helper.activity.packageName)
        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        helper.activity.startActivity(settingsIntent)
    }

    /**
     * Text and url are joined by one space, skipping nulls: Look and u give Look u, only u gives
     * u, and two nulls give an empty string. title serves as both the subject and the chooser
     * title.
     */
    override fun openShareDialog(text: String?, title: String, url: String?) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "openShareDialog")
        MainThreadHelper.runOnMainThread {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString(" "))
            startActivity(Intent.createChooser(share, title))
        }
    }

    /**
     * Opening runs on the main thread through the openUrl extension, using the helper's activity.
     */
    override fun openUrl(url: String) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "openUrl")
        val helper = engineHelper
        MainThreadHelper.runOnMainThread { url.openUrl(helper.activity) }
    }

    /**
     * Cancel sends _NativeDialogCancelled with an empty payload. Close sends _VideoGalleryClosed
     * with data, or an empty string when data is null.
     */
    override fun openVideoGallery(source: String?, data: String?) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "openVideoGallery")
        FelisVideoGallery.open(
            this,
            source,
            data,
            { engineMessenger.sendMessage("_NativeDialogCancelled", "") },
            { engineMessenger.sendMessage("_VideoGalleryClosed", data.orEmpty()) }
        )
    }

    override fun pauseToHome() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "pauseToHome")
        val helper = engineHelper
        MainThreadHelper.runOnMainThread(EngineHelperTask(helper, 1))
    }

    override fun readyToReceiveMessages() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "readyToReceiveMessages")
        val helper = engineHelper
        AppLog.debug("EngineHelper", "readyToReceiveMessages")
        helper.messenger.onReadyToReceiveMessages()
    }

    /**
     * Run by the start-up flow once it is ready (ActivityEngineInitAction): the engine counts as
     * initialized and takes back one of the two pauses of onCreate.
     */
    fun initEngine() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "initEngine")
        EngineHelper.initialized = true
        resumeEngine()
    }

    override fun reportBreadcrumb(message: String) {
        FelisErrorReporting.reportBreadcrumb(message)
    }

    /**
     * type must equal an EventCategory constant name exactly, or valueOf throws
     * IllegalArgumentException. metadataJson must decode to a non-null map.
     */
    override fun reportBreadcrumbWithMetadata(message: String, metadataJson: String, type: String) {
        val map = parseJsonMap(metadataJson)!!
        FelisErrorReporting.reportBreadcrumbWithMetadata(message, map, EventCategory.valueOf(type))
    }

    override fun reportNonFatalError(message: String, stackTrace: Array<String>) {
        FelisErrorReporting.reportNonFatalError(EngineException.fromStackTrace(message, stackTrace))
    }

    /**
     * Unknown labels cancel the engine's dialog with _NativeDialogCancelled. MICROPHONE and
     * NOTIFICATIONS are requested with rationale and settings dialog off; every other known
     * permission gets both.
     */
    override fun requestPermission(permissionString: String) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "requestPermission")
        val helper = engineHelper
        val permission = Permission.fromLabel(permissionString)
        if (permission == null) {
            helper.messenger.sendMessage("_NativeDialogCancelled", "")
        } else if (permission != Permission.MICROPHONE && permission != Permission.NOTIFICATIONS) {
            helper.requestPermission(permissionString, true, true)
        } else {
            helper.requestPermission(permissionString, false, false)
        }
    }

    override fun requestPermission(permissionId: String, showRationale: Boolean, showSettingsDialog: Boolean) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "requestPermission")
        engineHelper.requestPermission(permissionId, showRationale, showSettingsDialog)
    }

    override fun saveAndSendStackTrace(message: String, stackTrace: Array<String>) {
        FelisErrorReporting.sendLogs(EngineException.fromStackTrace(message, stackTrace), false, this)
    }

    /**
     * Every setReminder variant calls engineHelper.setReminder. Arguments a variant does not take
     * are passed as null, or 0 for the repeat interval, and the seventh argument is always null.
     */
    override fun setReminder(reminderId: String?, message: String?, triggerTime: Long, soundEnabled: Boolean) {
        engineHelper.setReminder(reminderId, null, message, triggerTime, 0L, soundEnabled, null, null, null, null)
    }

    override fun setReminder(
        reminderId: String?,
        message: String?,
        triggerTime: Long,
        repeatInterval: Long,
        soundEnabled: Boolean,
        title: String?,
        imageUrl: String?,
        soundName: String?,
        payload: String?
    ) {
        engineHelper.setReminder(
            reminderId, title, message, triggerTime, repeatInterval, soundEnabled,
            null, imageUrl, soundName, payload
        )
    }

    override fun setReminder(
        reminderId: String?,
        message: String?,
        inSecs: Long,
        soundEnabled: Boolean,
        repeatInterval: Long
    ) {
        // The relative delay becomes absolute epoch millis: inSecs 60 gives the current time plus
        // 60000.
        engineHelper.setReminder(
            reminderId, null, message, System.currentTimeMillis() + inSecs * 1000, repeatInterval, soundEnabled,
            null, null, null, null
        )
    }

    override fun setReminder(
        reminderId: String?,
        message: String?,
        triggerTime: Long,
        soundEnabled: Boolean,
        title: String?,
        imageUrl: String?,
        soundName: String?,
        payload: String?
    ) {
        engineHelper.setReminder(
            reminderId, title, message, triggerTime, 0L, soundEnabled,
            null, imageUrl, soundName, payload
        )
    }

    override fun setReminderWithTitle(
        reminderId: String?,
        title: String?,
        message: String?,
        triggerTime: Long,
        soundEnabled: Boolean
    ) {
        engineHelper.setReminder(reminderId, title, message, triggerTime, 0L, soundEnabled, null, null, null, null)
    }

    override fun setReminderWithTitle(
        reminderId: String?,
        title: String?,
        message: String?,
        triggerTime: Long,
        soundEnabled: Boolean,
        repeatInterval: Long
    ) {
        engineHelper.setReminder(
            reminderId, title, message, triggerTime, repeatInterval, soundEnabled,
            null, null, null, null
        )
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // While the engine is paused, ignore orientation requests that do not come from the main thread
        if (keepImmersive && (this as Any) is FelisGameActivity && pauseCount > 0 &&
            (if (Build.VERSION.SDK_INT >= 23) !Looper.getMainLooper().isCurrentThread
            else Looper.getMainLooper().thread != Thread.currentThread())
        ) {
            return
        }
        // On the main thread, when the engine is not held, when keepImmersive is off, or when this
        // is not a FelisGameActivity, the request is applied normally.
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Writes ccUserOverride to the prefs file with apply, which saves in the background, then
     * notifies the event bus and the engine.
     */
    override fun setUserCountryCodeOverride(countryCode: String) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "setUserCountryCodeOverride")
        val helper = engineHelper
        helper.appContext.getSharedPreferences("prefs", 0).edit().putString("ccUserOverride", countryCode).apply()
        AppLog.debugf("CountryManager", "setUserCountryCodeOverride: %s", countryCode)
        AnalyticsHub.getEventBus().post(CountryCodeOverrideEvent(countryCode))
        helper.eventDispatcher.dispatch(EngineEvent.CountryCodeOverridden)
    }

    /**
     * The page table is built on the first call from felis_native_html_array entries of the form
     * name,url and cached on the helper. Entries that do not split into exactly two parts, after
     * trailing empty parts are dropped, are skipped: a,b, counts, a,b,c does not. A missing
     * resource leaves an empty map cached, and an unknown page opens nothing.
     */
    override fun showNativeHtml(page: String?) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "showNativeHtml")
        val helper = engineHelper
        if (helper.nativeHtmlPages == null) {
            helper.nativeHtmlPages = HashMap()
            try {
                val stringArray = helper.appContext.resources.getStringArray(R.array.felis_native_html_array)
                for (entry in stringArray) {
                    val parts = entry.split(",").dropLastWhile { it.isEmpty() }
                    if (parts.size == 2) {
                        helper.nativeHtmlPages!!.put(parts[0], parts[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
                AppLog.error("EngineHelper", "Resource felis_native_html_array not found!")
            }
        }
        MainThreadHelper.runOnMainThread { helper.nativeHtmlPages?.get(page)?.openUrl(helper.activity) }
    }

    /**
     * Same as openAppInfoDialog, posted to the main thread.
     */
    override fun showSettingsActivity() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "showSettingsActivity")
        val helper = engineHelper
        MainThreadHelper.runOnMainThread { openAppInfoDialog() }
    }

    /**
     * Both email methods post the same engineHelper.sendEmail call to the main thread.
     */
    override fun startSendingEmail(recipient: String?, subject: String?, body: String?, attachments: Array<String>?) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "startSendingEmail")
        MainThreadHelper.runOnMainThread { engineHelper.sendEmail(recipient, subject, body, attachments) }
    }

    override fun startSendingLogsViaEmail(
        recipient: String?,
        subject: String?,
        body: String?,
        attachments: Array<String>?
    ) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "startSendingLogsViaEmail")
        MainThreadHelper.runOnMainThread { engineHelper.sendEmail(recipient, subject, body, attachments) }
    }

    /**
     * Only logs a warning; no offers are shown.
     */
    override fun startShowingExternalAppOffers() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "startShowingExternalAppOffers")
        engineHelper
        AppLog.warnMessage("EngineHelper", "Offers are no longer supported")
    }

    /**
     * The notifications preference is stored as true before the subscribe task is posted, whatever
     * that task later does.
     */
    override fun startSubscribingToPushNotifications(userInitiated: Boolean) {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "startSubscribingToPushNotifications")
        val helper = engineHelper
        AppLog.info("PushHandler", "startSubscribingToPushNotifications")
        helper.preferences.edit().putBoolean("notifications", true).apply()
        MainThreadHelper.runOnMainThread(PushSubscribeTask(helper, userInitiated))
    }

    override fun startUnsubscribingFromPushNotifications() {
        FelisErrorReporting.reportBreadcrumb("LegacyBindingActivity", "startUnsubscribingFromPushNotifications")
        val helper = engineHelper
        AppLog.info("PushHandler", "startUnsubscribingFromPushNotifications")
        MainThreadHelper.runOnMainThread(EngineHelperTask(helper, 0))
    }
}

/**
 * Type token that captures HashMap<String, Any> for Gson.
 */
internal class StringObjectMapToken : TypeToken<HashMap<String, Any>>() {}

/**
 * Callback for a fullscreen screen closing. Only the screen named cinema reports back, sending
 * _OnFullscreenVideoClose with the result or an empty string; other screens are ignored.
 */
internal class FullscreenCloseListener(private val screen: String, private val activity: LegacyBindingActivity) : Function1<String?, Unit> {

    override fun invoke(result: String?) {
        if (screen == "cinema") {
            activity.engineMessenger.sendMessage("_OnFullscreenVideoClose", result ?: "")
        }
    }
}
