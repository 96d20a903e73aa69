/*
 * Tracks the url of the page that started most recently and reports load or failure only for that
 * url. onPageStarted records the url, and a commit-visible callback for the same url fires onLoad.
 * An error for that url clears the record and fires onError. Urls matching the Discord or Facebook
 * patterns are handed to the external url opener, and the returned flag tells the view whether
 * loading was overridden.
 */
package webview

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import links.openUrl

class CustomWebViewClient(
	private val activity: FragmentActivity,
	private val onLoad: () -> Unit,
	private val onError: (failUrl: String) -> Unit,
): WebViewClient() {
	// Assumes web view is loaded by url
	private var lastUrl: String? = null

	private fun handleExternalLink(url: String): Boolean {
		val listOfRegexes = setOf(
			"https://(www\\.)?discord.gg(.)+",
			"https://(www\\.)?facebook.com(.)+",
		)
		for (regex in listOfRegexes) {
			if (regex.toRegex().matches(url)) {
				return url.openUrl(activity)
			}
		}
		return false
	}

	override fun onPageCommitVisible(view: WebView?, url: String?) {
		super.onPageCommitVisible(view, url)
		// Callbacks for subresources or earlier pages carry other urls, so onLoad fires only for
		// the page that was last started.
		if (url == lastUrl) {
			onLoad()
		}
	}

	override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
		lastUrl = url
		super.onPageStarted(view, url, favicon)
	}

	@TargetApi(Build.VERSION_CODES.M)
	override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
		val url = request.url.toString()
		// Clearing lastUrl stops a repeated error, or a later commit for this url, from firing a
		// callback again.
		if (url == lastUrl) {
			lastUrl = null
			onError(url)
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
		return request?.url?.toString()?.let { handleExternalLink(it) } ?: false
	}

	override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
		return url?.let { handleExternalLink(it) } ?: false
	}

	override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
		// Only used below API 23; newer levels report through the request-based overload
		if (Build.VERSION.SDK_INT < 23) {
			if (failingUrl == lastUrl) {
				lastUrl = null
				onError(failingUrl)
			}
		}
	}
}
