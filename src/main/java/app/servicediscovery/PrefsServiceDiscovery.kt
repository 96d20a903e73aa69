/*
 * Picks service hosts for the app from remote configuration plus built-in defaults. It uses the
 * China lists when the device language starts with "zh" or the store detector reports a China
 * store. The host executor it builds calls back into onAppBaseUrlSelected, which stores the
 * winning host in preferences. getBaseUrl reads that stored value and clear removes it, so until a
 * later run succeeds getBaseUrl falls back to the first default.
 */
package app.servicediscovery

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config.ServiceUrls
import dagger.Lazy
import app.provider2.ApplicationState
import felis.util.ChinaStoreDetector
import java.util.Locale

class PrefsServiceDiscovery(
    private val context: Context,
    private val applicationState: ApplicationState,
    private val prefs: Lazy<SharedPreferences>,
) : ServiceDiscovery {

    override fun getBaseUrl(): String {
        return prefs.get().getString(PREF_APP_BASE_URL, null) ?: run {
            val list = if (isChinaRegion()) ServiceDiscoveryHosts.chinaAppUrls else ServiceDiscoveryHosts.appUrls
            list[0]
        }
    }

    override fun getHostNames(urls: ServiceUrls?): List<String> {
        val remote = urls?.appHostnameProviderList ?: emptyList()
        val defaults = if (isChinaRegion()) ServiceDiscoveryHosts.chinaAppUrls else ServiceDiscoveryHosts.appUrls
        // Remote entries come first and distinct keeps the first occurrence: remote [x, a] with
        // defaults [a, b] gives [x, a, b].
        return remote.plus(defaults).distinct()
    }

    override fun createAnalyticsExecutor(urls: ServiceUrls?): AnalyticsUrlPriorityListExecutor {
        val remote = urls?.analyticsUrlProviderList ?: emptyList()
        val defaults = if (isChinaRegion()) ServiceDiscoveryHosts.chinaEventUrls else ServiceDiscoveryHosts.eventUrls
        val hostNames = remote.plus(defaults).distinct()
        return AnalyticsUrlPriorityListExecutor(
            hostNames = hostNames,
        )
    }

    override fun clear() {
        prefs.get().edit {
            remove(PREF_APP_BASE_URL)
        }
    }

    override fun createHostnameExecutor(urls: ServiceUrls?): HostnamePriorityListExecutor {
        val hostNames = getHostNames(urls)
        return HostnamePriorityListExecutor(
            applicationState = applicationState,
            hostNames = hostNames,
            onSuccess = ::onAppBaseUrlSelected
        )
    }

    fun isChinaRegion(): Boolean {
        val deviceLanguage = Locale.getDefault().language
        // Either signal is enough, and the check runs on every call, so a locale change switches
        // lists.
        return deviceLanguage.startsWith("zh") || ChinaStoreDetector.isChinaStore(context)
    }

    private fun onAppBaseUrlSelected(baseUrl: String) {
        prefs.get().edit {
            putString(PREF_APP_BASE_URL, baseUrl)
        }
    }

    private companion object {
        private const val PREF_APP_BASE_URL = "ServiceDiscovery.appBaseUrl"
    }
}
