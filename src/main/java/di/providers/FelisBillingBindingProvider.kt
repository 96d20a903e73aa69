/*
 * Builds a FelisBillingBinding from the activity, its lifecycle, billing, engine messenger,
 * analytics, ZenvaRio2 and a main dispatcher. Unlike the auth bindings, its scope is not the
 * activity's lifecycleScope. Instead each get() call creates a new scope from the fallbackScope
 * context of the app-wide executor provider plus a fresh SupervisorJob.
 */
package di.providers

import analytics2.AnalyticsService
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import zenvario.ZenvaRio2
import com.ixtenix.engine.billing.felis.FelisBillingBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.dispatch.AppExecutors
import app.dispatch.DefaultExecutorProvider
import dagger.internal.Factory
import javax.inject.Provider

class FelisBillingBindingProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>,
    @JvmField val billingProvider: Provider<Billing>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val analyticsProvider: Provider<AnalyticsService>,
    @JvmField val zenvaRioProvider: Provider<ZenvaRio2>,
    @JvmField val mainDispatcherProvider: Provider<CoroutineDispatcher>
) : Factory<FelisBillingBinding> {

    override fun get(): FelisBillingBinding {
        // The activity is typed as ComponentActivity here; only the reference and its lifecycle
        // are passed on.
        val activity: ComponentActivity = activityProvider.get()
        val billing = billingProvider.get()
        val messenger = messengerProvider.get()
        val analytics = analyticsProvider.get()
        val zenvaRio = zenvaRioProvider.get()
        // The injected dispatcher is passed to the binding as a separate argument. With
        // SupervisorJob, a failing child coroutine does not cancel its siblings. The cast below
        // throws ClassCastException if AppExecutors.provider is not a DefaultExecutorProvider.
        // Nothing here ties the scope to the activity's lifecycle.
        val mainDispatcher = mainDispatcherProvider.get()
        // The scope runs on the shared main dispatcher, not on the injected one
        val scope = CoroutineScope(
            (AppExecutors.provider as DefaultExecutorProvider).fallbackScope.value + SupervisorJob()
        )
        // The lifecycle is read from the activity, so the binding receives the activity and its
        // lifecycle as separate arguments.
        val lifecycle = activity.lifecycle
        return FelisBillingBinding(
            lifecycle,
            activity,
            scope,
            billing,
            messenger,
            analytics,
            zenvaRio,
            mainDispatcher
        )
    }
}
