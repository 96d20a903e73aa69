/*
 * Shows a web view and its script bridge, both taken from a shared compliance host, inside this
 * fragment, and passes lifecycle and back-button events on to the web app. onCreate looks up the
 * host and leaves the screen when either object is missing. onCreateView detaches the web view
 * from any earlier parent and adds it to this fragment's container. onViewCreated adds the
 * safe-area listener and the back handler, and onDestroyView removes them again, so both are live
 * only while the view exists.
 */
package com.ixtenix.compliance.core.renderer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.navigation.Navigation
import databinding.FlsComplianceWebviewBinding
import app.core.services.AnalyticsHub
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import app.environment.DisplayObstructions
import app.felis.bridge.SafeAreaObserverRegistry
import app.navigation2.navigation
import app.provider.FelisLog
import org.json.JSONObject
import org.slf4j.MarkerFactory
import compliance.webview.ComplianceHost
import compliance.webview.WebAppInterface

class ComplianceWebViewFragment : Fragment(), Navigation.BackHandler {

    /**
     * Non-null view of the binding; reading it before onCreateView sets the binding throws a
     * NullPointerException.
     */
    private val fragmentBinding get() = _fragmentBinding!!

    /**
     * Pads the container by the reported safe area so web content stays clear of display
     * obstructions; the listener is only registered between onViewCreated and onDestroyView, when
     * the binding is set.
     */
    private val safeAreaListener = object : DisplayObstructions.ObstructionListener {
        override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
            fragmentBinding.webViewContainer.apply {
                setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom)
            }
        }
    }

    private var webView: WebView? = null
    private lateinit var webViewManager: ComplianceHost
    private lateinit var connectivityObserver: ConnectivityObserver
    private lateinit var displayObstructions: DisplayObstructions

    private var bridge: WebAppInterface? = null

    private var _fragmentBinding: FlsComplianceWebviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the registered locator instance is not a
        // ComplianceComponent.
        val complianceComponent = ServiceLocator.Holder.instance as ComplianceComponent
        connectivityObserver = AnalyticsHub.component.connectivityObserver()
        displayObstructions = SafeAreaObserverRegistry()
        // The web view and bridge are read from the host once here, and every later lifecycle call
        // uses these cached references.
        webViewManager = complianceComponent.sessionStateProvider.get()
        webView = webViewManager.webView
        bridge = webViewManager.webAppInterface

        // Without a web view or a bridge there is nothing to show, so leave this screen.
        if (webView == null || bridge == null) navigation().popBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _fragmentBinding = FlsComplianceWebviewBinding.inflate(inflater, container, false)

        webView?.apply {
            // A View can have only one parent, and adding it while it is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            parent?.let { (it as ViewGroup).removeView(this) }
            fragmentBinding.webViewContainer.addView(this)
            // The container behind the padded web view takes the bridge's background colour, so
            // the inset areas match the page.
            fragmentBinding.webViewContainer.setBackgroundColor(bridge!!.backgroundColor)
        }
        return fragmentBinding.webViewContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayObstructions.addListener(safeAreaListener)

        // Registered with viewLifecycleOwner so the handler is tied to this view's lifetime.
        navigation().addBackHandler(viewLifecycleOwner, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        displayObstructions.removeListener(safeAreaListener)

        navigation().removeBackHandler(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the WebView along with the fragment stops page work while the
        // screen is not in the foreground.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * Returns true only when a bridge exists and reports ready. In that case it also sends the web
     * app the object {"t":"backButton"} through setFlag. With no bridge, or one not yet ready, it
     * returns false.
     */
    override fun handleBack(): Boolean {
        val bridge = bridge
        if (bridge != null) {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Back button pressed")
            if (bridge.ready) {
                // Let the web app react to the back button.
                val jsonString = JSONObject().apply {
                    put("t", "backButton")
                }.toString()
                // JSONObject.quote turns the JSON text into a quoted string literal with its inner
                // quotes escaped, so the script receives one string argument rather than an object
                // literal.
                bridge.dispatchJavascriptMethod("setFlag", JSONObject.quote(jsonString))
            }

            // Return true if back press event is handled in the WebView, otherwise return false.
            if (bridge.ready) return true
        }
        // False leaves the back press to the navigation's default handling.
        return false
    }
}
