/*
 * Adapts a failing-url callback into a call to the fragment's onError.
 */
package webview

import com.ixtenix.felis.ui.webview.WebViewFragment

class OnErrorAction(private val fragment: WebViewFragment) : (String) -> Unit {

	override fun invoke(failUrl: String) {
		fragment.onError(failUrl)
	}
}
