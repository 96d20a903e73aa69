/*
 * Lets web content enter a fullscreen custom view. onShowCustomView stores the view and its
 * callback, hides the web view and exit button, fills the fullscreen frame and turns the activity
 * to sensor landscape. onHideCustomView reverses each of those steps and returns the activity to
 * sensor portrait. Popup windows are created only when allowNewWindows is set, and their
 * navigations are sent to the url opener.
 */
package webview

import android.content.pm.ActivityInfo
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import links.openUrl

class FullscreenChromeClient(
    private val activity: FragmentActivity,
    private val webView: WebView,
    private val exitButtonImageView: ImageView,
    private val fullscreenFrameLayout: FrameLayout,
    private val allowNewWindows: Boolean,
) : WebChromeClient() {
    @Suppress("MemberVisibilityCanBePrivate")
    private var customView: View? = null
    internal var customViewCallback: CustomViewCallback? = null


    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Returning false declines the popup, so no new window is created.
        if (!allowNewWindows) return false

        // The new window's WebView only forwards navigations to the url opener
        val tmpWebView = WebView(view.context)
        tmpWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return url.openUrl(activity)
            }
        }
        // The message carries a transport that must receive the new WebView before sendToTarget,
        // which completes the window creation.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = tmpWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onHideCustomView() {
        webView.visibility = View.VISIBLE
        exitButtonImageView.visibility = View.VISIBLE
        fullscreenFrameLayout.visibility = View.GONE

        // Removing the view and nulling both fields leaves an empty frame for the next
        // onShowCustomView.
        fullscreenFrameLayout.removeView(customView)
        customView = null
        customViewCallback = null

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback

        webView.visibility = View.GONE
        exitButtonImageView.visibility = View.GONE
        fullscreenFrameLayout.visibility = View.VISIBLE

        // The custom view fills the frame in both directions, covering the area the web view gave
        // up.
        fullscreenFrameLayout.addView(customView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
