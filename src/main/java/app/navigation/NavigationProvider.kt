/*
 * Creates and caches a Navigation per activity. The builder makes a NavigationImpl from a
 * deep-link builder, a fresh result store, an optional screen-capture background and the
 * activity's lifecycle scope. Screen capture is set up only on Android N or later, and only when
 * its resource flag is true. Both the background and NavigationImpl receive the same lifecycle
 * scope through separate lazy wrappers.
 */
package app.navigation

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.impl.NavigationImpl
import com.ixtenix.hank2.R
import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.DeepLinkBuilder
import navigation.NavigationResultStore
import navigation.background.SurfaceViewBackground
import navigation.background.SurfaceViewCapturer

object NavigationProvider {
    val navigationCache = LifecycleOwnerCache<Navigation>()

    /**
     * The cache is keyed by the activity, so the builder block depends on that activity's
     * application context and lifecycle scope.
     */
    fun navigationFor(activity: FragmentActivity): Navigation =
        navigationCache.getOrCreate(activity) {
            // The application context, not the activity, is given to the deep-link builder and
            // used to read the capture flag.
            val context = activity.applicationContext
            // The activity's lifecycle scope runs on the immediate main dispatcher and ends with
            // the activity, as the navigation does.
            val mainImmediateScope: CoroutineScope = activity.lifecycleScope

            NavigationImpl(
                activity,
                DeepLinkBuilder(context),
                NavigationResultStore(),
                getScreenCaptureBackground(
                    context,
                    Dispatchers.Main,
                    Dispatchers.Default,
                    DoubleCheck.lazy(Provider { mainImmediateScope })
                ),
                DoubleCheck.lazy(Provider { mainImmediateScope })
            )
        }

    private fun getScreenCaptureBackground(
        context: Context,
        mainDispatcher: CoroutineDispatcher,
        defaultDispatcher: CoroutineDispatcher,
        mainScope: Lazy<CoroutineScope>
    ): SurfaceViewBackground? {
        // Both conditions must hold; for example, API 23, or API 30 with the flag false, returns
        // null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
            context.resources.getBoolean(R.bool.felis_navigation_enable_screen_capture).not()
        ) {
            // A null result means NavigationImpl is built without a capture background.
            return null
        }

        val screenCapturer = SurfaceViewCapturer(
            mainDispatcher,
            defaultDispatcher
        )
        return SurfaceViewBackground(
            screenCapturer,
            mainScope
        )
    }
}
