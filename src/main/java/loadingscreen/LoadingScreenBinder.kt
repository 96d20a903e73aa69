package loadingscreen

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.lornetia.SplashAdPresenter
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.loadingscreen.LoadingScreen
import com.ixtenix.hank2.R
import felis.util.ChinaStoreDetector

/**
 * Adapts the engine's loading-screen calls onto the Felis loading screen; once hide() has run the
 * screen is dropped and later progress or text calls throw.
 */
class LoadingScreenBinder(
    private val engineMessenger: EngineMessenger,
    private val context: Context,
    private var loadingScreen: LoadingScreen?
) : LoadingScreenBinding {

    private var lorneTia: SplashAdPresenter?= null

    /**
     * Keeps the presenter so the post-loading dialog can be shown after loading finishes.
     */
    override fun show(activity: FragmentActivity, lorneTia: SplashAdPresenter) {
        this.lorneTia = lorneTia
        loadingScreen?.show(activity, R.id.felis_main_view, R.id.loadingScreenPlaceholder)
    }

    override fun hide() {
        FelisErrorReporting.reportBreadcrumb("LoadingScreenBinding", "hide")
        // Clearing the reference makes any further hide, setProgress or setProgressText call throw
        // instead of touching a detached screen.
        loadingScreen?.hide() ?: throw IllegalStateException("Loading screen implementation is missing")
        loadingScreen = null
    }

    override fun setProgress(progress: Float) {
        FelisErrorReporting.reportBreadcrumb("LoadingScreenBinding", progress.toString())
        // The last 10% of the bar is reserved for the post-loading dialog
        loadingScreen?.setProgress(progress * 0.9f) ?: throw IllegalStateException("Loading screen implementation is missing")
    }

    override fun setProgressText(text: String, color: Int, outline: Int) {
        FelisErrorReporting.reportBreadcrumb("LoadingScreenBinding", "'$text', color:'$color', outline:'$outline'")
        loadingScreen?.setProgressText(text, color, outline) ?: throw IllegalStateException("Loading screen implementation is missing")
    }

    override fun showPostLoadingDialog() {
        // The completion block marks the engine loaded (messages flow once it is also ready), tells
        // it the dialog closed and, only on the China store, also reports AAS as enabled.
        lorneTia?.showWithProgress(::onPostLoadingDialogProgressUpdated) {
            engineMessenger.initialize()
            engineMessenger.sendMessage("NativeInterface", "_OnPostLoadingDialogClosed", "")
            if (ChinaStoreDetector.isChinaStore(context)) {
                engineMessenger.sendMessage("NativeInterface", "_AASEnabled", "true")
            }
        }
        // Dropped right away so a second call shows nothing.
        lorneTia = null
    }

    // Maps the dialog progress onto the remaining 10% of the bar
    private fun onPostLoadingDialogProgressUpdated(progress: Float) {
        // Example: dialog progress 0.5 gives 0.5 * 0.1 + 0.9 = 0.95, and 1.0 fills the bar.
        loadingScreen?.setProgress(progress * (1f - 0.9f) + 0.9f)
    }
}
