package app.navigation

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.installedapps.AppEnvironment
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.impl.NavigationImpl
import com.ixtenix.hank2.R
import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import navigation.DeepLinkBuilder
import navigation.NavigationResultStore
import navigation.background.SurfaceViewBackground
import navigation.background.SurfaceViewCapturer

/**
 * One Navigation per activity, cached by lifecycle owner.
 */
object NavigationProvider {
    val navigationCache = LifecycleOwnerCache<Navigation>()

    fun navigationFor(activity: FragmentActivity): Navigation =
        navigationCache.getOrElse(activity) {
            // A new AppComponent is created only when the cache has no Navigation for this
            // activity.
            val appComponent = AppComponent.create()

            NavigationImpl(
                activity,
                DeepLinkBuilder(appComponent.context),
                NavigationResultStore(),
                getScreenCaptureBackground(
                    appComponent.context,
                    appComponent.environmentInfo,
                    appComponent.ioContext,
                    appComponent.coroutineContext,
                    DoubleCheck.lazy(Provider { appComponent.mainScope })
                ),
                DoubleCheck.lazy(Provider { appComponent.delegatingWrapperSessionManager })
            )
        }

    private fun getScreenCaptureBackground(
        context: Context,
        environmentInfo: AppEnvironment,
        mainDispatcher: CoroutineDispatcher,
        defaultDispatcher: CoroutineDispatcher,
        mainScope: Lazy<CoroutineScope>
    ): SurfaceViewBackground? {
        // Screen capture is skipped below Android N or when the resource flag is off.
        // NavigationImpl then gets a null background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
            context.resources.getBoolean(R.bool.felis_navigation_enable_screen_capture).not()
        ) {
            return null
        }

        val screenCapturer = SurfaceViewCapturer(
            environmentInfo,
            mainDispatcher,
            defaultDispatcher
        )
        return SurfaceViewBackground(
            screenCapturer,
            mainScope
        )
    }
}
