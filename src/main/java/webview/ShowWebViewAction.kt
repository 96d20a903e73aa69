/*
 * Reveals the web view, making the loading view invisible and removing the error view from the
 * layout.
 */
package webview

import android.view.View
import com.ixtenix.felis.ui.webview.WebViewFragment

class ShowWebViewAction(private val fragment: WebViewFragment) : () -> Unit {
	override fun invoke() {
		fragment.fragmentBinding.loadingView.visibility = View.INVISIBLE
		fragment.fragmentBinding.errorView.visibility = View.GONE
		fragment.webView.visibility = View.VISIBLE
	}
}
