/*
 * Extends EngineBinding with a broad contract for device and app information, reminders,
 * permissions, email and share actions, push subscription, error reporting and analytics events.
 * It also has getters that return the sub-bindings for billing, authentication, ads, compliance,
 * game center, speech, loading screen, screen recording and user support. It holds no state, so
 * all behaviour comes from the implementing class.
 */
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

interface LegacyEngineBinding : EngineBinding {

    fun openUrl(url: String)

    fun onUserStateRestore()

    /**
     * Nullable, so callers must handle a missing value.
     */
    fun getUid(): String?

    fun getGplay(): Boolean

    fun onGameTransition(transition: Int)

    fun getPlatform(): String

    /**
     * Has the same parameters as startSendingLogsViaEmail; email fields and attachment streams may
     * all be null.
     */
    fun startSendingEmail(emailTo: String?, emailSubject: String?, emailText: String?, emailStreams: Array<String>?)

    fun openShareDialog(text: String?, title: String, url: String?)

    fun readyToReceiveMessages()

    fun logAppsFlyerEvent(eventName: String, eventValue: String?)

    fun applicationQuit()

    fun openVideoGallery(source: String?, title: String?)

    fun startSendingLogsViaEmail(
        emailTo: String?,
        emailSubject: String?,
        emailText: String?,
        emailStreams: Array<String>?
    )

    fun getSelsaNixManager(): InventoryBinding.SelsaNixBinding

    fun getAppId(): String

    fun getAppVersion(): String

    fun getAppLocale(): String

    fun getCommonQueryParams(): String

    fun getLibraryVersion(): String

    fun getPromoLibraryVersion(): String

    fun openAppInfoDialog()

    fun onAdjustmentChange()

    fun startShowingExternalAppOffers()

    fun requestPermission(type: String)

    fun checkCameraHardware(): Boolean

    /**
     * These three report native heap figures as Long values.
     */
    fun getNativeHeapAllocatedSize(): Long

    fun getNativeHeapFreeSize(): Long

    fun getNativeHeapSize(): Long

    fun getOverriddenLanguage(): String?

    fun startSubscribingToPushNotifications(smartBundleGame: Boolean)

    fun startUnsubscribingFromPushNotifications()

    fun getAppToken(): String

    fun getInternetConnectionType(): Int

    fun launchInAppReview()

    fun getLanguageCode(): String

    /**
     * Takes one event as raw bytes; addBqEvents takes a batch as an array of byte arrays.
     */
    fun addBqEvent(json: ByteArray)

    fun onEnterVideoGallery(source: String)

    fun onExitVideoGallery()

    fun getTestMode(): String?
    fun getTestData(): String?

    fun addBqEvents(json: Array<ByteArray>)

    /**
     * Takes the stack trace as an array of strings, one per element, the same shape
     * saveAndSendStackTrace uses.
     */
    fun reportNonFatalError(error: String, stackTrace: Array<String>)

    fun getPurchaseManagerWrapper(): BillingBinding
    fun getAuthentication(): AuthenticationBinding
    fun getIxbeNiaPlugin(): IxbeNiaPlugin
    fun getComplianceManagerWrapper(): ComplianceManagerWrapper

    fun mustShowCountryCodeOverride(): Boolean

    fun getUserCountryCodeOverride(): String?
    fun getGameCenter(): GameCenterBinding

    fun getAdManager(): InventoryBinding
    fun getSpeechRecognition(): SpeechRecognitionBinding

    fun getInternalStoragePath(): String

    fun isAppInstalled(packageName: String): Boolean

    /**
     * Overload with an extra nullable string argument; the one-argument form above has no such
     * option.
     */
    fun isAppInstalled(packageName: String, forceNativeCheck: String?): Boolean

    fun openApp(packageName: String): Boolean

    fun getAppLanguage(): String

    fun getAppBuild(): String

    fun getCompactAppName(): String

    fun getAndroidApiVersion(): Int

    fun getDisplayObstructionsInfo(): String?

    fun getRestoreId(): String?

    fun canSendEmail(): Boolean

    fun checkPermission(type: String): Boolean

    fun getCommonQueryParamsString(): String

    fun getLoadingScreen(): LoadingScreenBinding

    fun getCountryCode(): String

    /**
     * Two overloads: the second adds alarmRepeatInterval after dayDepended.
     */
    fun setReminderWithTitle(reminderId: String?, reminderTitle: String?, reminderText: String?, utcTime: Long,
                             dayDepended: Boolean)

    fun setReminderWithTitle(reminderId: String?, reminderTitle: String?, reminderText: String?, utcTime: Long,
                             dayDepended: Boolean, alarmRepeatInterval: Long)

    /**
     * The setReminder overloads do not keep one parameter order. One takes inSecs where the others
     * take utcTime. Another puts alarmRepeatInterval before dayDepended, while the next one has no
     * interval at all. Named arguments avoid reaching the wrong overload with positional Long and
     * Boolean values.
     */
    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, dayDepended: Boolean)

    fun setReminder(reminderId: String?, reminderText: String?, inSecs: Long, dayDepended: Boolean,
                    alarmRepeatInterval: Long)

    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, alarmRepeatInterval: Long,
                    dayDepended: Boolean, reminderTitle: String?, reminderSubtitle: String?, soundFilename: String?,
                    categoryIdentifier: String?)

    fun setReminder(reminderId: String?, reminderText: String?, utcTime: Long, dayDepended: Boolean,
                    reminderTitle: String?, reminderSubtitle: String?, soundFilename: String?,
                    categoryIdentifier: String?)

    fun clearAllReminders()

    fun showNativeHtml(htmlString: String?)

    /**
     * Overload of requestPermission(type) with two extra Boolean flags.
     */
    fun requestPermission(type: String, screenFfwd: Boolean, required: Boolean)

    fun saveAndSendStackTrace(subject: String, stackTrace: Array<String>)

    fun reportBreadcrumb(message: String)

    fun getUserAgentName(): String

    fun reportBreadcrumbWithMetadata(type: String, key: String, json: String)

    /**
     * Overloads: a tag form with a third alsoAddToLog string, and a key with a JSON string.
     */
    fun addErrorReportingMetadata(tagName: String, tag: String, alsoAddToLog: String)

    fun addErrorReportingMetadata(key: String, jsonString: String)

    fun getBatteryInfo(): String

    /**
     * Both the type and the message array may be null.
     */
    fun dispatchException(exceptionType: String?, message: Array<String>?)

    fun nativeLogging(enabled: Boolean)

    fun setUserCountryCodeOverride(value: String)

    fun afterFirstRoomSceneLoad()

    fun isRooted(): Boolean

    fun isManualPushSubscriptionAvailable(): Boolean

    fun getFirebaseDeepLink(): String?

    fun clearFirebaseDeepLink()

    fun isInitializing(): Boolean
    fun getServerBaseUrl(): String

    fun pauseToHome()

    fun loadGridData(): String?

    fun getSystemFeatureController(featureName: String): SystemFeature

    /**
     * Nullable, like getPermissionController, so callers must check before use.
     */
    fun getAudioManager(): EngineAudioManager?

    fun arePushNotificationsAvailable(): Boolean

    fun getPermissionController(): PermissionController?

    fun getScreenRecorder(): ScreenRecorderBinding

    fun getUserSupportBinding(): UserSupportBinding

    /**
     * Store group and in-app event data come back as non-null strings.
     */
    fun getStoreGroup(): String

    fun getInAppEventData(): String
}
