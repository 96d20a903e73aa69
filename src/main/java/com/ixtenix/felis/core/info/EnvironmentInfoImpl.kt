/*
 * Supplies app and device environment values such as the platform string, install source, app
 * token, version code and name, build type, user agent and locale-derived codes. Most values are
 * computed on first read through lazy or SafeLazy holders and then kept. Shared preferences hold a
 * generated app token and a first-launch flag, and the first-launch read runs on the storage
 * dispatcher with an in-memory cache. At construction the instance registers as an observer of the
 * application lifecycle, and on a stop that follows a start it calls reset on its four
 * locale-related holders.
 */
package com.ixtenix.felis.core.info

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.provider2.ApplicationState
import com.ixtenix.hank2.R
import app.installedapps.TimedAppEnvironment
import app.installedapps.DeviceInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.core.os.ConfigurationCompat
import app.provider.FelisLog
import org.slf4j.MarkerFactory
import identity.UidManager
import javax.inject.Provider
import felis.util.AppSignatures
import felis.util.SafeLazy
import felis.util.getPackageInfoCompat
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * SharedPreferences come through a Provider, so get() is called only when a preference-backed
 * value is first needed, not at construction.
 */
class EnvironmentInfoImpl(
    applicationState: ApplicationState,
    private val context: Context,
    private val uidRetriever: UidManager,
    private val prefs: Provider<SharedPreferences>,
    private val deviceInfo: DeviceInfo,
    private val storageDispatcher: CoroutineDispatcher,
) : TimedAppEnvironment, DefaultLifecycleObserver {

    companion object {
        /**
         * Preference keys for the persisted app token and first-launch flag; changing them loses
         * values stored under the old keys.
         */
        private const val PREF_APP_TOKEN = "EnvironmentInfo.appToken"
        private const val PREF_IS_FIRST_LAUNCH = "EnvironmentInfo.isFirstLaunch"
        private const val PLATFORM_PREFIX = "Android"
        private const val LIBRARY_VERSION = "27.5.0"
    }

    private val logger = FelisLog.getLogger()
    private val launchTime = System.currentTimeMillis()
    private val platformSuffix: String? = null

    /**
     * With a resource id of "abc" this yields "Android-abc"; with an empty id it is just
     * "Android".
     */
    private val platform = SafeLazy {
        val id = context.getString(R.string.felis_config_rest_id)
        var p = if (id.isEmpty()) PLATFORM_PREFIX else "$PLATFORM_PREFIX-$id"
        p = StringBuilder(p).also {
            if (platformSuffix != null) {
                it.append(platformSuffix)
            }
        }.toString()
        p
    }

    private val appId = lazy { context.packageName }

    /**
     * Devices at API 30 (R) and above use getInstallSourceInfo, older ones use the deprecated
     * call. A thrown exception, a null name or an empty name all become "unknown".
     */
    private val installSource = lazy {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(getAppId()).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(getAppId())
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: "unknown"
    }

    /**
     * A UUID is generated only when no token is stored yet. apply() writes asynchronously, and the
     * lazy holder returns the same token for the rest of this instance's life.
     */
    private val appToken = lazy {
        var token: String? = prefs.get().getString(PREF_APP_TOKEN, null)
        if (token == null) {
            token = UUID.randomUUID().toString()
            prefs.get().edit().apply {
                putString(PREF_APP_TOKEN, token)
                apply()
            }
        }
        token
    }

    /**
     * longVersionCode exists from API 28 (P). Any exception while reading package info falls back
     * to version code 1.
     */
    private val versionCode = lazy {
        try {
            val appInfo = context.packageManager.getPackageInfoCompat(
                context.packageName
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                appInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            logger.debug(MarkerFactory.getMarker("EnvironmentInfo"), "Package info not found", e)
            1L
        }
    }

    /**
     * Only NameNotFoundException is caught here. versionName itself may be null, which
     * getAppVersion turns into "".
     */
    private val appVersionName = lazy {
        try {
            val appInfo = context.packageManager.getPackageInfoCompat(
                getAppId()
            )
            appInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.debug(MarkerFactory.getMarker("EnvironmentInfo"), "Package info not found", e)
            ""
        }
    }

    /**
     * The resource string is uppercased with Locale.ROOT before the enum lookup, so "debug" is
     * looked up as "DEBUG". valueOf throws if no constant matches.
     */
    private val buildType = lazy {
        AppBuildType.valueOf(
            context.getString(R.string.felis_app_build_type).uppercase(Locale.ROOT)
        )
    }

    /**
     * An empty flavor resource becomes null.
     */
    private val buildFlavor = lazy {
        context.getString(R.string.felis_app_build_flavor).takeIf { it.isNotEmpty() }
    }

    /**
     * For app name "Foo", version "1.2", id "com.x" and platform "Android", this gives "Foo/1.2
     * (com.x; Android; 27.5.0) (gzip)".
     */
    private val userAgentName = lazy {
        val appName = context.getString(R.string.felis_app_name_compact)
        val version = appVersionName.value
        val id = getAppId()
        val p = getPlatform()
        "${appName}/${version} (${id}; ${p}; $LIBRARY_VERSION) (gzip)"
    }

    private val appLanguage = SafeLazy {
        context.getString(R.string.o7feliscore_app_language)
    }

    /**
     * locale is declared further down, but this block only runs on first read, by which point
     * every property initializer has finished.
     */
    private val localeCode = SafeLazy {
        locale.value.toLanguageTag()
    }

    private val countryCode = SafeLazy {
        // A locale with no country, such as a bare language tag, reports "ZZ".
        locale.value.country.takeIf { it.isNotEmpty() } ?: "ZZ"
    }

    /**
     * Reads the system configuration rather than the app context's, taking the first entry. An
     * empty list falls back to Locale.getDefault(), and a null first entry throws.
     */
    private val locale = SafeLazy {
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).let { localeList ->
            when {
                localeList.isEmpty -> {
                    // only the marker is created here, nothing is logged
                    MarkerFactory.getMarker("EnvironmentInfo")
                    Locale.getDefault()
                }
                else -> localeList.get(0) ?: throw IllegalStateException("Empty locale")
            }
        }
    }

    /**
     * Holds the first-launch answer once read, so later calls skip the dispatcher switch and the
     * preference read.
     */
    private var firstLaunchCache: Boolean? = null
    /**
     * Set in onStart and cleared in onStop, so locale holders are reset only for a stop that
     * follows an observed start.
     */
    private var started = false

    /**
     * mkdirs creates the directory under filesDir and any missing parents, and does nothing if it
     * already exists.
     */
    private val internalStoragePath = lazy {
        File(context.filesDir, ".outfit7").apply {
            mkdirs()
        }.absolutePath
    }

    /**
     * A newly added lifecycle observer receives the events up to the lifecycle's current state, so
     * onStart arrives at once if the app is already started.
     */
    init {
        applicationState.lifecycle.addObserver(this)
    }

    override fun getDeviceModel(): String {
        return appVersionName.value
    }

    override fun getOsVersion(): String {
        return installSource.value
    }

    override fun getBuildVersion(): String {
        return context.getString(R.string.felis_app_store_group)
    }

    override fun getLibraryVersion(): String {
        return LIBRARY_VERSION
    }

    override fun getManufacturer(): String {
        return localeCode.value
    }

    override fun getUserAgentName(): String {
        return userAgentName.value
    }

    override fun getSessionId(): String? {
        return buildFlavor.value
    }

    override fun getPackageName(): String {
        return context.getString(R.string.felis_app_name_compact)
    }

    /**
     * Takes the first signature hash and returns null when there is none.
     */
    override fun getCertificateFingerprint(): String? {
        return AppSignatures.getSignatureHashes(context, context.packageName).firstOrNull()
    }

    override fun getVersionCode(): Long {
        return versionCode.value
    }

    override fun getPlatform(): String {
        return platform.value
    }

    override fun getBuildType(): AppBuildType {
        return buildType.value
    }

    override fun getDeviceInfo(): DeviceInfo {
        return deviceInfo
    }

    override fun getAppId(): String {
        return appId.value
    }

    /**
     * Time captured when this instance was constructed.
     */
    override fun getStartTime(): Long {
        return launchTime
    }

    override fun getAppToken(): String {
        return appToken.value
    }

    override fun getInternalStoragePath(): String {
        return internalStoragePath.value
    }

    override fun getAppLanguage(): String {
        return appLanguage.value
    }

    override fun getCountryCode(): String {
        return countryCode.value
    }

    override fun getAppVersion(): String {
        return appVersionName.value ?: ""
    }

    override fun getAppLocale(): String {
        return localeCode.value
    }

    override fun getCompactAppName(): String {
        return context.getString(R.string.felis_app_name_compact)
    }

    override fun getStoreGroup(): String {
        return context.getString(R.string.felis_app_store_group)
    }

    /**
     * On a device's first ever call the stored flag is absent, so the default true is returned and
     * false is persisted; on later launches the stored false is returned.
     */
    override suspend fun isTrackingEnabled(): Boolean {
        val _firstLaunchCache = firstLaunchCache
        return _firstLaunchCache ?: run {
            // The cache is checked again inside the synchronized block, so a value set by a
            // concurrent call is reused instead of the preference being read again.
            withContext(storageDispatcher) {
                synchronized(this) {
                    firstLaunchCache ?: prefs.get().let {
                        val isFirstLaunch =
                            it.getBoolean(PREF_IS_FIRST_LAUNCH, true)
                        if (isFirstLaunch) {
                            it.edit().apply {
                                putBoolean(PREF_IS_FIRST_LAUNCH, false)
                                apply()
                            }
                        }
                        isFirstLaunch
                    }.also {
                        firstLaunchCache = it
                    }
                }
            }
        }
    }

    override suspend fun getInstallId(): String {
        return uidRetriever.getUid()
    }

    override fun getUid(): String? {
        return uidRetriever.uid
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * Resets locale together with the three holders derived from it, so none of them keeps a value
     * based on the previous locale.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (!started) return
        started = false
        locale.reset()
        appLanguage.reset()
        localeCode.reset()
        countryCode.reset()
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
