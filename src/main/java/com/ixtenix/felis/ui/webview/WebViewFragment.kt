/*
 * Shows a page from a URL in navigation arguments inside a WebView, with a close button and a
 * hidden container for fullscreen content. onCreate fetches the connectivity and compliance
 * services, onCreateView builds the views and clients and starts loading, onViewCreated registers
 * the safe-area and network listeners, and onDestroyView removes them. Back presses first unwind
 * fullscreen content and page history, then hide the keyboard and restore the activity's declared
 * orientation before navigation leaves the page.
 */
package com.ixtenix.felis.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.core.services.AnalyticsHub
import app.felis.bridge.SafeAreaObserverRegistry
import app.environment.DisplayObstructions
import app.navigation2.navigation
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.hank2.R
import databinding.FlsUiWebviewLayoutBinding
import databinding.UiFragmentDataBinding
import felis.util.ChinaStoreDetector
import felis.util.getPackageInfoCompat
import webview.CustomWebViewClient
import webview.FullscreenChromeClient
import webview.OnErrorAction
import webview.ShowWebViewAction
import webview.WebViewArgs

open class WebViewFragment : Fragment(), Navigation.BackHandler {

    internal class AssetNotFoundException(message: String): Exception(message)

    companion object {
        private const val ZERO_VALUE = 0
    }

    private var _fragmentBinding: UiFragmentDataBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns the binding.
     */
    internal val fragmentBinding: UiFragmentDataBinding
        get() = _fragmentBinding!!
    /**
     * Assigned in bindWebView; onPause, onResume, onError and handleBack all read it, so they
     * depend on onCreateView having run.
     */
    internal lateinit var webView: WebView
    private val viewModel by navArgs<WebViewArgs>()
    internal lateinit var webChromeClient: FullscreenChromeClient
    /**
     * When true, handleBack skips the fullscreen and history steps and goes straight to the exit
     * path.
     */
    private var isCustomViewShowing: Boolean = false

    private lateinit var connectivityObserver: ConnectivityObserver
    private lateinit var compliance: Compliance
    private lateinit var displayObstructions: DisplayObstructions

    private val safeAreaListener = object : DisplayObstructions.ObstructionListener {
        override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
            // Insets the content by the current safe area so the page stays clear of display
            // cutouts and bars.
            fragmentBinding.contentContainer.setPadding(
                safeArea.left, safeArea.top, safeArea.right, safeArea.bottom
            )
        }
    }

    private val networkListener = object : ConnectivityObserver.OnNetworkAvailableListener {
        override fun onNetworkAvailable() {
            with(fragmentBinding) {
                // Reloads only while the error view is showing, so a failed page recovers once the
                // network returns, while a healthy page is left alone.
                if (errorView.isVisible) {
                    webView.reload()
                }
            }
        }
    }

    private fun isMultipleWindowsSupported() = with(requireContext()) {
        // China general-store builds never allow multiple windows; otherwise the compliance check
        // for the source vendor decides, so compliance must already be set in onCreate.
        if (ChinaStoreDetector.isChinaGeneralStore(this)) {
            false
        } else {
            compliance.complianceChecker.isContentAllowed(viewModel.sourceVendorId).allowed
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both services must be assigned here, before onCreateView uses compliance and
        // onViewCreated registers the network listener.
        AnalyticsHub.component.run {
            connectivityObserver = connectivityObserver()
            compliance = compliance()
        }
        displayObstructions = SafeAreaObserverRegistry()

        // Forces sensor portrait while the page is open; handleBack later restores the orientation
        // declared for the activity.
        if (viewModel.lockOrientation) requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Tied to viewLifecycleOwner, so the handler is active only while this view exists.
        navigation().addBackHandler(
            viewLifecycleOwner,
            this
        )
        _fragmentBinding = UiFragmentDataBinding.inflate(inflater, container, false)
            .apply {
                root.setBackgroundResource(R.color.ui_black)
            }

        fragmentBinding.run {
            // bindWebView assigns webView before the rest of this block configures it.
            contentContainer.addView(bindWebView(inflater, container).apply {
                val fullScreenContainer = FrameLayout(requireContext()).apply {
                    visibility = View.GONE
                }
                root.addView(fullScreenContainer)
                val activity = requireActivity()
                val isMultipleWindowsSupported = isMultipleWindowsSupported()
                // The chrome client gets the hidden fullscreen container and the close button so
                // it can show fullscreen content and handle window requests.
                webChromeClient = FullscreenChromeClient(
                    activity, webView, webviewButtonClose, fullScreenContainer, isMultipleWindowsSupported
                ).also {
                    webView.webChromeClient = it
                }

                val showWebViewAction = ShowWebViewAction(fragment = this@WebViewFragment)
                val onErrorAction = OnErrorAction(fragment = this@WebViewFragment)
                webView.webViewClient = CustomWebViewClient(
                    activity, showWebViewAction, onErrorAction
                )
                // The clients and settings are in place before loadUrl, so the first page load
                // already uses them.
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY).apply {
                    webView.settings.javaScriptEnabled = true
                    webView.settings.setSupportMultipleWindows(this@WebViewFragment.isMultipleWindowsSupported())
                    webView.settings.mediaPlaybackRequiresUserGesture = false
                    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    webView.isFocusable = true

                    webView.loadUrl(viewModel.url)
                }

                (viewModel.addCloseButtonPadding == true).let { displayCloseWebViewButton ->
                    if (displayCloseWebViewButton) {
                        // Pushes the page down by the close button image height; for example, a 48
                        // px drawable gives a 48 px top margin. A null flag counts as false.
                        webView.layoutParams = (webView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(
                                ZERO_VALUE,
                                webviewButtonClose.drawable.intrinsicHeight,
                                ZERO_VALUE,
                                ZERO_VALUE
                            )
                        }
                    }
                }

                // The close button leaves the page as the back key does.
                webviewButtonClose.setOnClickListener { navigation().popBack() }
            }.root)
        }

        return fragmentBinding.root
    }

    private fun bindWebView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FlsUiWebviewLayoutBinding {
        // Inflated without attaching, so the caller can add the root to the content container
        // itself.
        return FlsUiWebviewLayoutBinding.inflate(inflater, container, false).apply {
            root.setBackgroundResource(R.color.ui_white)
            webView = webviewItem
        }
    }

    // Shows the error view, or throws if a local asset is missing
    internal fun onError(url: String) {
        // A failing local file URL is treated as a missing bundled asset and thrown, rather than
        // shown as a network error.
        if (url.startsWith("file:///")) {
            throw AssetNotFoundException("File with pathname '$url' not found in the asset folder")
        }
        fragmentBinding.errorView.visibility = View.VISIBLE
        // INVISIBLE keeps the WebView's layout space while the error view covers it.
        getWebView().visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registrations in onViewCreated, so the listeners stop touching the binding
        // once the view is gone.
        displayObstructions.removeListener(safeAreaListener)
        connectivityObserver.removeListener(networkListener)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the fragment pause and resume to the WebView so page activity follows the
        // fragment.
        getWebView().onPause()
    }

    override fun onResume() {
        super.onResume()
        getWebView().onResume()
    }

    private fun getWebView(): WebView {
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayObstructions.addListener(safeAreaListener)
        connectivityObserver.addListener(networkListener)
    }

    /**
     * Returns true when the back press was consumed here. Otherwise it returns false so navigation
     * can leave. For example, with two pages in history, the first back goes to the earlier page,
     * and the next back reaches the exit path.
     */
    override fun handleBack(): Boolean {
        if (!isCustomViewShowing) {
            // A non-null callback means fullscreen content is showing, so hiding it takes priority
            // over page history.
            webChromeClient.customViewCallback?.let {
                it.onCustomViewHidden()
                return true
            }
            if (getWebView().canGoBack()) {
                getWebView().goBack()
                return true
            }
        }
        val exitingActivity = requireActivity()
        exitingActivity.currentFocus?.let {
            val inputMethodManager =
                exitingActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Reads the screen orientation declared for this activity class in the package info; the
        // result is null if no entry matches.
        val screenOrientation =
            exitingActivity.packageManager.getPackageInfoCompat(
                exitingActivity.packageName,
                GET_ACTIVITIES
            ).activities?.firstOrNull { activityInfo ->
                activityInfo.name == exitingActivity::class.java.name
            }?.screenOrientation
        screenOrientation?.let {
            // Restores the declared orientation only when it differs from the current request,
            // undoing the portrait lock from onCreate.
            if (exitingActivity.requestedOrientation != it) {
                exitingActivity.requestedOrientation = it
            }
        }
        return false
    }
}
