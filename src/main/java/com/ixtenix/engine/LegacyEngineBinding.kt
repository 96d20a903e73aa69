package com.ixtenix.engine

import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.screenrecorder.ScreenRecorderBinding
import com.ixtenix.engine.speechrecognition.SpeechRecognitionBinding
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.funnetworks.permission.PermissionController
import com.ixtenix.system.feature.SystemFeature

/**
 * Wider engine surface that extends EngineBinding with app, device, reminder, reporting and
 * feature bindings.
 */
interface LegacyEngineBinding : EngineBinding {

    fun openUrl(url: String)

    fun onUserStateRestore()

    val uid: String?

    val gplay: Boolean

    fun onGameTransition(transition: Int)

    val platform: String

    fun startSendingEmail(emailTo: String?, emailSubject: String?, emailText: String?, emailStreams: Array<String?>?)

    fun openShareDialog(text: String?, title: String, url: String?)

    fun readyToReceiveMessages()

    fun logAppsFlyerEvent(eventName: String, eventValue: String?)

    fun applicationQuit()

    fun openVideoGallery(source: String?, title: String?)

    fun startSendingLogsViaEmail(
        emailTo: String?,
        emailSubject: String?,
        emailText: String?,
        emailStreams: Array<String?>?
    )

    val selsaNixManager: InventoryBinding.SelsaNixBinding

    val appId: String

    val appVersion: String

    val appLocale: String

    val commonQueryParams: String

    val libraryVersion: String

    val promoLibraryVersion: String

    fun openAppInfoDialog()

    fun onAdjustmentChange()

    fun startShowingExternalAppOffers()

    fun requestPermission(type: String)

    fun checkCameraHardware(): Boolean

    val nativeHeapAllocatedSize: Long

    val nativeHeapFreeSize: Long

    val nativeHeapSize: Long

    val overriddenLanguage: String?

    fun startSubscribingToPushNotifications(smartBundleGame: Boolean)

    fun startUnsubscribingFromPushNotifications()

    val appToken: String

    val internetConnectionType: Int

    fun launchInAppReview()

    val languageCode: String

    /**
     * Takes a single event as bytes; addBqEvents accepts a batch in which entries may be null.
     */
    fun addBqEvent(json: ByteArray)

    fun onEnterVideoGallery(source: String)

    fun onExitVideoGallery()

    val testMode: String?
    val testData: String?

    fun addBqEvents(json: Array<ByteArray?>)

    fun reportNonFatalError(error: String, stackTrace: Array<String?>)

    val purchaseManagerWrapper: BillingBinding
    val authentication: AuthenticationBinding
    val ixbeNiaPlugin: IxbeNiaPlugin
    val complianceManagerWrapper: ComplianceManagerWrapper

    fun mustShowCountryCodeOverride(): Boolean

    val userCountryCodeOverride: String?
    val gameCenter: GameCenterBinding

    val adManager: InventoryBinding
    val speechRecognition: SpeechRecognitionBinding

    val internalStoragePath: String

    fun isAppInstalled(packageName: String): Boolean

    /**
     * Overload that takes an extra forceNativeCheck string alongside the package name.
     */
    fun isAppInstalled(packageName: String, forceNativeCheck: String?): Boolean

    fun openApp(packageName: String): Boolean

    val appLanguage: String

    val appBuild: String

    val compactAppName: String

    val androidApiVersion: Int

    val displayObstructionsInfo: String?

    val restoreId: String?

    fun canSendEmail(): Boolean

    fun checkPermission(type: String): Boolean

    val commonQueryParamsString: String

    val loadingScreen: LoadingScreenBinding

    val countryCode: String

    /**
     * Overload that takes an absolute utcTime and a title but no repeat interval.
     */
    fun setReminderWithTitle(reminderId: String?, reminderTitle: String?, reminderText: String?, utcTime: Long,
                             dayDepended: Boolean)

    /**
     * Same as the overload above, with an extra alarmRepeatInterval.
     */
    fun setReminderWithTitle(reminderId: String?, reminderTitle: String?, reminderText: String?, utcTime: Long,
                             dayDepended: Boolean, alarmRepeatInterval: Long)

    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, dayDepended: Boolean)

    /**
     * Unlike the other overloads, this one takes inSecs rather than utcTime for when the reminder
     * fires.
     */
    fun setReminder(reminderId: String?, reminderText: String?, inSecs: Long, dayDepended: Boolean,
                    alarmRepeatInterval: Long)

    /**
     * Here alarmRepeatInterval comes before dayDepended, so positional calls must follow this
     * order and not the order of the overload below.
     */
    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, alarmRepeatInterval: Long,
                    dayDepended: Boolean, reminderTitle: String?, reminderSubtitle: String?, soundFilename: String?,
                    categoryIdentifier: String?)

    /**
     * Overload with title, subtitle, sound and category but no repeat interval.
     */
    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, dayDepended: Boolean,
                    reminderTitle: String?, reminderSubtitle: String?, soundFilename: String?,
                    categoryIdentifier: String?)

    fun clearAllReminders()

    fun showNativeHtml(htmlString: String?)

    /**
     * Overload carrying screenFfwd and required flags in addition to the permission type.
     */
    fun requestPermission(type: String, screenFfwd: Boolean, required: Boolean)

    fun saveAndSendStackTrace(subject: String, stackTrace: Array<String?>)

    fun reportBreadcrumb(message: String)

    val userAgentName: String

    fun reportBreadcrumbWithMetadata(type: String, key: String, json: String)

    /**
     * Overload taking a tag name, tag and alsoAddToLog value, all as strings.
     */
    fun addErrorReportingMetadata(tagName: String, tag: String, alsoAddToLog: String)

    /**
     * Overload taking a key and a JSON string.
     */
    fun addErrorReportingMetadata(key: String, jsonString: String)

    val batteryInfo: String

    fun dispatchException(exceptionType: String?, message: Array<String?>?)

    fun nativeLogging(enabled: Boolean)

    fun setUserCountryCodeOverride(value: String)

    fun afterFirstRoomSceneLoad()

    fun isRooted(): Boolean

    fun isManualPushSubscriptionAvailable(): Boolean

    val firebaseDeepLink: String?

    fun clearFirebaseDeepLink()

    fun isInitializing(): Boolean
    val serverBaseUrl: String

    fun pauseToHome()

    fun loadGridData(): String?

    fun getSystemFeatureController(featureName: String): SystemFeature

    val audioManager: EngineAudioManager?

    fun arePushNotificationsAvailable(): Boolean

    val permissionController: PermissionController?

    val screenRecorder: ScreenRecorderBinding

    val userSupportBinding: UserSupportBinding

    val storeGroup: String

    fun getInAppEventData(): String
}
