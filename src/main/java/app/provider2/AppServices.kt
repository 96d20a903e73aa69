package app.provider2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtenix.bridge.EngineActivity
import kotlinx.coroutines.CompletableDeferred

/**
 * Must be constructed before the first EngineActivity is created. If it is built later, the
 * callback never fires and awaitActivity suspends indefinitely.
 */
class AppServices(application: Application) : ApplicationState {

    private val ready = CompletableDeferred<Unit>()

    init {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Activities of other types neither complete the wait nor remove the callback.
                    if (activity !is EngineActivity) {
                        return
                    }

                    ready.complete(Unit)
                    // Unregistering makes the callback fire only once. Later EngineActivity
                    // instances are ignored.
                    application.unregisterActivityLifecycleCallbacks(this)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    /**
     * Returns at once when an EngineActivity has already been created.
     */
    override suspend fun awaitActivity() = ready.await()
}
