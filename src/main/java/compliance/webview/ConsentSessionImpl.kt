/*
 * Drives a compliance web page through ComplianceHost and turns the page's callbacks into listener
 * and consent events. evaluate opens the page on its first call and only pushes new data after
 * that. show navigates to the web view screen once, and clean pops that screen, destroys the host
 * and drops the listener and activity. Page callbacks arrive through WebAppListener: onConfigured
 * relays the screen id and resends the stored network state, and onResult parses the returned
 * JSON, settles consent, then reports the outcome. activityRef must be set first, and the stored
 * network flag is shared between onConfigured and updateNetworkState.
 */
package compliance.webview

import android.app.Activity
import app.navigation.Destination
import app.navigation2.navigation
import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.ReturnType
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.hank2.R
import app.json.JsonSerializer
import consent.ConsentRequestListener
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.slf4j.MarkerFactory

internal class ConsentSessionImpl(
    private val jsonParser: JsonSerializer,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val webViewManager: ComplianceHost
) : ConsentSession,
    WebAppListener {

    init {
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] new instance")
    }

    /**
     * Set by the first evaluate, so later calls update the data instead of reopening the page.
     */
    private var pageLoaded = false
    /**
     * Guards show so that repeated calls navigate only once.
     */
    private var shown = false
    /**
     * Set by evaluate and dropped by clean; onResult and onClosed do nothing with it while it is
     * null.
     */
    private var listener: RendererListener? = null
    /**
     * Must be set before evaluate, show or clean. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var activityRef: WeakReference<Activity>
    override var consentCallback: ConsentRequestListener? = null

    override fun onConfigured(screenId: String) {
        logDebug("onConfigured, screenId: $screenId")
        listener?.onPageChanged(screenId)

        // Update network state
        val isOffline = sharedPreferencesDataProvider.getPreferencesFor("O7Compliance_LastKnownNetworkState")
            .getBoolean("O7Compliance_LastKnownNetworkState", false)
        // Resends the last stored value, or false if none was saved, so a newly configured page
        // gets the current online flag.
        updateNetworkState(isOffline)
    }

    override fun onResult(complianceModuleData: String) {
        logDebug("onResult")
        // A parse failure becomes null here instead of throwing; the throw comes later, and only
        // when a listener is set.
        val parsedData = runCatching { jsonParser.fromJson(PreferenceCollectorData::class.java, complianceModuleData) }.getOrNull()
        // When local storage carries hasPIPLConsent, false closes the session, signals decline and
        // returns before the listener sees anything; true stores the passed flag, signals consent
        // and falls through to the result handling.
        parsedData?.payload?.localStorage?.get("hasPIPLConsent")?.let {
            it as Boolean
            if (!it) {
                clean()
                consentCallback?.onConsentDeclined()
                return
            } else {
                sharedPreferencesDataProvider.putValue("O7Compliance_IsPrivacyConsentPassed", true)
                consentCallback?.onConsentGiven()
            }
        }

        // With no listener, as after clean, the result is dropped without any check, even when the
        // JSON was invalid.
        val lsn = listener ?: return

        if (parsedData == null) {
            throw IllegalStateException("Received invalid json: '$complianceModuleData'")
        }

        // failed and break_ both reach onFailure, using failReason when it is present, so only
        // success delivers data.
        when (parsedData.returnType) {
            ReturnType.failed -> lsn.onFailure(parsedData.failReason ?: "Failed")
            ReturnType.success -> lsn.onDataReceived(parsedData)
            ReturnType.break_ -> lsn.onFailure(parsedData.failReason ?: "Break, silent fail")
            null -> lsn.onFailure("returnType is null")
        }
    }

    override fun onClosed() {
        listener?.onClosed()
    }

    override fun clean() {
        logDebug("clean")
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] clean")
        // The interface is marked not ready before the screen is popped and the web view
        // destroyed. After activityRef is cleared, evaluate and show fail.
        webViewManager.webAppInterface?.ready = false
        activityRef.get()?.navigation()?.popBack()
        webViewManager.destroy()
        // Once the listener is dropped, later onResult and onClosed calls do nothing.
        listener = null
        activityRef.clear()
    }

    override fun evaluate(
        content: String,
        dataJson: String,
        listener: RendererListener,
        forceReload: Boolean
    ) {
        // Throws IllegalArgumentException if the activity was collected or cleared by clean.
        val activity = requireNotNull(activityRef.get()) {
            "evaluate() was called and activity is not available"
        }
        this.listener = listener
        logDebug("evaluate")
        // Serializes the raw data as a JSON string, then strips one leading and one trailing
        // double quote if present, so the page receives the escaped body.
        val data = jsonParser.toJson(String::class.java, dataJson)
            .removePrefix("\"")
            .removeSuffix("\"")
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] evaluate")
        // The first call opens the page with the data; later calls only push the data into the
        // already loaded page, and forceReload then has no effect.
        if (!pageLoaded) {
            webViewManager.open(
                activity = activity,
                url = content,
                dataJson = data,
                pluginListener = this,
                showProgress = forceReload,
                jsonParser = jsonParser
            )
            pageLoaded = true
        } else {
            webViewManager.updateComplianceData(data)
        }
    }

    override fun show() {
        val activity = requireNotNull(activityRef.get()) {
            "show() was called and activity is not available"
        }
        logDebug("show")
        if (shown) {
            logDebug("show: previously shown")
            return
        }
        shown = true

        // The route comes from a string resource and is wrapped as a deep link destination.
        val route = activity.getString(R.string.felis_navigation_web_view_compliance)
        activity.navigation().navigate(Destination.DeepLink(route))
    }

    override fun updateNetworkState(isOffline: Boolean) {
        // Stored first so that onConfigured can replay it to a page that loads later.
        sharedPreferencesDataProvider.putValue("O7Compliance_LastKnownNetworkState", isOffline)
        val t = "offline"
        val d = JSONObject()
        d.put("t", t)
        // p is the inverse of isOffline, so offline true sends {"t":"offline","p":false}.
        d.put("p", !isOffline)
        // The JSON text is quoted as a string literal before dispatch; with no interface yet, only
        // the stored value changes.
        val dataEscaped = JSONObject.quote(d.toString())
        webViewManager.webAppInterface?.dispatchJavascriptMethod("setFlag", dataEscaped)
    }

    override fun setViewId(viewId: Int) {
        webViewManager.setViewId(viewId)
    }

    private fun logDebug(message: String) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), message)
    }
}
