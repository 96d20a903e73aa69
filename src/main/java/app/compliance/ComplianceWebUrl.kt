/*
 * Builds, once at construction, the address of a locally served compliance web page and exposes it
 * as url. Query parameters come from the caller's valueParams first and then from fixed
 * environment values. The subpage goes in a trailing fragment.
 */
package app.compliance

import android.net.Uri
import app.installedapps.AppEnvironment
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore

class ComplianceWebUrl(
    subPage: String,
    valueParams: Map<String, String>? = emptyMap(),
    initiator: Initiator? = null,
    environmentInfo: AppEnvironment,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore
) {

    private val baseParameters: MutableMap<String, String>
    val url: String

    init {
        baseParameters = mutableMapOf(
            "os" to "Android",
            "oV" to environmentInfo.getOsVersion(),
            "aID" to environmentInfo.getAppId(),
            "aL" to environmentInfo.getAppLanguage(),
            "sN" to (environmentInfo.getSessionId() ?: ""),
            "cmV" to "2.6.0"
        )
        // The iS parameter is added only when an initiator is given.
        initiator?.let { baseParameters["iS"] = initiator.name }
        // Must run after baseParameters is filled, because getUrl appends that map.
        url = getUrl(sharedPreferencesDataProvider, valueParams, subPage)
    }

    private fun getUrl(
        preferences: SpecificSharedPreferenceStore,
        valueParams: Map<String, String>?,
        subPage: String
    ): String {
        val isWebBundleAvailable = preferences.getPreferencesFor("O7Compliance_IsRemoteWebBundleAvailable").getBoolean("O7Compliance_IsRemoteWebBundleAvailable", false)
        // The stored flag chooses the storage path over the bundled assets path. If the flag is
        // missing, it defaults to false, which chooses assets.
        val URL = if(isWebBundleAvailable) "https://appassets.androidplatform.net/storage/o7compliance/index.html" else "https://appassets.androidplatform.net/assets/o7compliance/index.html"
        val builder = Uri.parse(URL).buildUpon()

        // appendQueryParameter adds a parameter without replacing one, so a key present in both
        // maps appears twice, with the caller's value first.
        valueParams?.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }
        baseParameters.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }

        // For subPage "settings", a "/" is added after the query string unless the string already
        // ends in one, and then "#settings/" follows.
        var url = builder.build().toString()
        if (!url.endsWith("/")) {
            url += "/"
        }
        url += "#$subPage/"
        return url
    }
}
