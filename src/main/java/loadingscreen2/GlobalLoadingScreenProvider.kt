/*
 * Shows a loading screen inside an activity's loading container, with a progress bar and title
 * text, and can replace the title with an in-app purchase disclaimer. show must be called first:
 * it sets the coroutine scope, binding, views and disclaimer store that every other method reads,
 * and any of those methods used earlier fails on an uninitialized lateinit. View changes are
 * launched on the activity's lifecycle scope. hide writes the store flag, so a later instance
 * reading that store evaluates the disclaimer condition as false.
 */
package loadingscreen2

import app.config.ReportResult
import app.core.services.AnalyticsHub
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.loadingscreen.LoadingScreenBinding
import app.loadingscreen.text.setTextAndColors
import app.loadingscreen2.IapDisclaimerStore
import app.loadingscreen2.IapDisclaimerStoreProvider
import app.loadingscreen2.SharedPreferencesIapDisclaimerStore
import app.loadingscreen3.ContextProvider
import app.loadingscreen3.GlobalLoadingScreenPrefsProvider
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.loadingscreen.LoadingScreen
import com.ixtenix.hank2.R
import dagger.Lazy
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import kotlinx.coroutines.launch

class GlobalLoadingScreenProvider : LoadingScreen {
    private lateinit var binding: LoadingScreenBinding
    private lateinit var scope: CoroutineScope
    private lateinit var flsMainView: ConstraintLayout
    private lateinit var flsLoadingScreenView: FrameLayout
    private lateinit var repository: Lazy<IapDisclaimerStore>

    /**
     * Evaluated once, on first access, and cached for this instance; it needs show to have set
     * repository. It is true only when the config LiveData currently holds ReportResult.Done, a
     * billing delegate exists, and the store flag is still unset, so a later config change does
     * not alter it.
     */
    private val shouldShowIapDisclaimer: Boolean by lazy {
        (AnalyticsHub.getConfig().configLiveData.value is ReportResult.Done &&
                BillingProxy.delegate != null) && !repository.get().showIapDisclaimer
    }

    override fun show(activity: FragmentActivity, mainViewId: Int, loadingViewId: Int) {
        scope = activity.lifecycleScope

        // Inflated without a parent; the root is attached to the loading container just below.
        binding = LoadingScreenBinding.inflate(LayoutInflater.from(activity))

        flsMainView = activity.findViewById(mainViewId)
        flsLoadingScreenView = activity.findViewById(loadingViewId)

        flsLoadingScreenView.addView(binding.rootLayout)

        // The prefs provider is memoized by DoubleCheck.provider, and DoubleCheck.lazy defers
        // creating the store until the first repository.get().
        val appComponent = AnalyticsHub.component
        @Suppress("UNCHECKED_CAST")
        val prefsProvider = DoubleCheck.provider(
            GlobalLoadingScreenPrefsProvider(
                ContextProvider(appComponent) as Provider<Context>,
                SharedPreferencesIapDisclaimerStore.Migration
            )
        )
        repository = DoubleCheck.lazy(IapDisclaimerStoreProvider(prefsProvider))
    }

    override fun setProgress(progress: Float) {
        // Runs on the activity's lifecycle scope, so the update is dropped once that scope is
        // cancelled.
        scope.launch {
            if (shouldShowIapDisclaimer) {
                // A visible title means the disclaimer is already set, so the text and colours are
                // applied only once.
                if (binding.titleView.isVisible.not()) {
                    setupIapDisclaimerView()
                }
            }
            binding.progressBar.apply {
                isVisible = true
                setProgress(progress)
            }
        }
    }

    override fun load(arg: Context) {
    }

    /**
     * Shows the IAP warning text in the title view
     */
    private fun setupIapDisclaimerView() {
        binding.titleView.apply {
            isVisible = true
            val iapDisclaimerText = resources.getString(R.string.loading_screen_iap_warning)
            setTextAndColors(iapDisclaimerText)
        }
    }

    override fun setProgressText(text: String, textStyle: Int, outlineColor: Int) {
        // While the disclaimer applies, progress text is dropped so it cannot overwrite the
        // disclaimer in the title view.
        if (shouldShowIapDisclaimer) return

        scope.launch {
            binding.titleView.apply {
                isVisible = true
                this.setTextAndColors(text, textStyle, outlineColor)
            }
        }
    }

    override fun hide() {
        // Hides the inflated root, then detaches the loading container from the main view.
        scope.launch {
            binding.rootLayout.visibility = View.GONE
            flsMainView.removeView(flsLoadingScreenView)
        }
        // This write runs outside the launched block, so it does not depend on whether the view
        // removal has run yet.
        if (shouldShowIapDisclaimer) {
            repository.get().showIapDisclaimer = true
        }
    }
}
