package compliance.webview

import android.app.Activity
import app.listener.ConsentRequestListener
import app.navigation.Destination
import app.navigation2.navigation
import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.ReturnType
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.hank2.R
import compliance2.JsonParser
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.slf4j.MarkerFactory

internal class ConsentSessionImpl(
    private val jsonParser: JsonParser,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val webViewManager: ComplianceHost
) : ConsentSession,
    WebAppListener {

    init {
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] new instance")
    }

    private var pageLoaded = false
    private var shown = false
    private var listener: RendererListener? = null
    /**
     * Must be set before evaluate2, show2 or clean. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityRef: WeakReference<Activity>
    var consentCallback: ConsentRequestListener? = null

    override fun onConfigured(screenId: String) {
        logDebug("onConfigured, screenId: $screenId")
        listener?.onPageChanged(screenId)

        // Update network state
        val isOffline = sharedPreferencesDataProvider.getPreferencesFor("O7Compliance_LastKnownNetworkState")
            .getBoolean("O7Compliance_LastKnownNetworkState", false)
        updateNetworkState(isOffline)
    }

    override fun onResult(complianceModuleData: String) {
        logDebug("onResult")
        val parsedData = jsonParser.parseOrNull(PreferenceCollectorData::class.java, complianceModuleData)
        // The cast throws ClassCastException if the value isn't a Boolean. On false the session is
        // cleaned and rejected, and the listener is skipped. On true consent is stored, then
        // processing continues.
        parsedData?.payload?.localStorage?.get("hasPIPLConsent")?.let {
            it as Boolean
            if (!it) {
                clean()
                consentCallback?.onConsentRejected()
                return
            } else {
                sharedPreferencesDataProvider.putValue("O7Compliance_IsPrivacyConsentPassed", true)
                consentCallback?.onConsentGranted()
            }
        }

        // With no listener the result is dropped, so invalid JSON throws only when a listener is
        // set.
        val lsn = listener ?: return

        if (parsedData == null) {
            throw IllegalStateException("Received invalid json: '$complianceModuleData'")
        }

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

    fun clean() {
        logDebug("clean")
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] clean")
        // The interface is marked not ready before the screen is popped and the web view
        // destroyed. After activityRef is cleared, evaluate2 and show2 fail.
        webViewManager.getWebAppInterface()?.ready = false
        activityRef.get()?.navigation?.popBackStack()
        webViewManager.destroy()
        listener = null
        activityRef.clear()
    }

    override fun evaluate2(
        content: String,
        dataJson: String,
        listener: RendererListener,
        forceReload: Boolean
    ) {
        // Throws IllegalArgumentException once the activity is gone.
        val activity = requireNotNull(activityRef.get()) {
            "evaluate() was called and activity is not available"
        }
        this.listener = listener
        logDebug("evaluate")
        // Surrounding quotes are stripped, so a parsed value of "x" with quotes becomes x.
        val data = jsonParser.parse(String::class.java, dataJson)
            .removePrefix("\"")
            .removeSuffix("\"")
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] evaluate")
        // Only the first call opens the page, so forceReload matters only then. Later calls push
        // data only. pageLoaded is never reset.
        if (!pageLoaded) {
            webViewManager.open(
                activity = activity,
                url = content,
                data = data,
                webAppListener = this,
                reloadSvgFile = forceReload,
                jsonParser = jsonParser
            )
            pageLoaded = true
        } else {
            webViewManager.updateComplianceData(data)
        }
    }

    override fun show2() {
        val activity = requireNotNull(activityRef.get()) {
            "show() was called and activity is not available"
        }
        logDebug("show")
        // Navigates at most once per instance.
        if (shown) {
            logDebug("show: previously shown")
            return
        }
        shown = true

        val route = activity.getString(R.string.felis_navigation_web_view_compliance)
        activity.navigation.navigate(Destination.DeepLink(route))
    }

    override fun updateNetworkState(isOffline: Boolean) {
        sharedPreferencesDataProvider.putValue("O7Compliance_LastKnownNetworkState", isOffline)
        val t = "offline"
        // For isOffline = true the payload is {"t":"offline","p":false}, so p means online. quote
        // wraps it as a JS string literal.
        val d = JSONObject()
        d.put("t", t)
        d.put("p", !isOffline)
        val dataEscaped = JSONObject.quote(d.toString())
        // Skipped when no web app interface exists.
        webViewManager.getWebAppInterface()?.dispatchJavascriptMethod("setFlag", dataEscaped)
    }

    private fun logDebug(message: String) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), message)
    }
}
