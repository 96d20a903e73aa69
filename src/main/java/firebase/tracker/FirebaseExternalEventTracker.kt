/*
 * Forwards the app's analytics events to Firebase Analytics, gated by compliance checks. load
 * takes its dependencies from the app component, tries to initialize at once and registers a
 * compliance listener so that consent changes re-run initialization or tracking updates. Work on
 * the analytics instance and the stored instance ID runs under one mutex on the background scope.
 * When tracking is allowed, collection is enabled and the app instance ID is stored; otherwise
 * collection is disabled and the ID cleared, and any change to the stored ID refreshes config.
 * load must run first because every lateinit field is set there.
 */
package firebase.tracker

import android.content.Context
import androidx.core.os.bundleOf
import app.listener.ComplianceListener
import app.config.SdkEvent
import app.di.AppComponent
import app.event.AnalyticsEvent
import app.event.PurchaseEvent
import compliance.model.ComplianceFlag
import app.provider.FelisLog
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import com.ixtenix.felis.core.config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import dagger.internal.DoubleCheck
import org.slf4j.MarkerFactory

public class FirebaseExternalEventTracker : ExternalAnalyticsTracker {
    override val id: ExternalTrackerId = ExternalTrackerId.Firebase

    lateinit var context: Context
    lateinit var compliance: Compliance
    lateinit var config: Config
    internal lateinit var scope: CoroutineScope
    internal lateinit var mainScope: CoroutineScope
    lateinit var repository: InstanceIdRepository

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val mutex = Mutex()
    /**
     * A general state change retries initialization, which also updates tracking, while a flag
     * change only re-evaluates tracking once the instance exists.
     */
    private val preferenceListener = object : ComplianceListener {
        override fun onStateChanged() {
            initFirebaseAnalytics()
        }

        override fun onItemsChanged(statuses: List<ComplianceFlag>) {
            if (firebaseAnalytics == null) {
                initFirebaseAnalytics()
            } else {
                updateTracking()
            }
        }

        override fun onCompliancePreferenceCollectionReady() {}
        override fun onUserPreferencesCollected() {}
    }

    /**
     * Creates the instance at most once, because the null check and assignment share the mutex.
     * updateTracking launches its own coroutine, so calling it while holding the non-reentrant
     * lock does not deadlock, and it runs even when initialization is refused.
     */
    private fun initFirebaseAnalytics() {
        scope.launch {
            mutex.withLock {
                if (firebaseAnalytics == null && isInitializationAllowed()) {
                    FelisLog.getLogger().debug(MarkerFactory.getMarker("Analytics"), "Firebase: initialize")
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                updateTracking()
            }
        }
    }

    private suspend fun isInitializationAllowed(): Boolean {
        return compliance.complianceChecker.checkVendorInitialisation(id.name).allowed
    }

    private suspend fun isTrackingAllowed(): Boolean {
        return compliance.complianceChecker.isThirdPartyAnalyticsAllowed(id.name).allowed
    }

    /**
     * Only a real change refreshes: stored "abc" replaced by "abc" does nothing, while "abc"
     * replaced by null triggers FidChangedEvent.
     */
    private fun refreshConfig(old: String?, new: String?) {
        if (old != new) {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Analytics"), "Firebase: logging out - refresh config")
            config.refresh(SdkEvent.FidChangedEvent)
        }
    }

    private fun updateTracking() {
        scope.launch {
            // Consent is checked before taking the lock, so this suspend call does not block other
            // work waiting on the mutex.
            val trackingAllowed = isTrackingAllowed()
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Analytics"), "Firebase: updateTracking: $trackingAllowed")
            mutex.withLock {
                if (trackingAllowed) {
                    // Enable Analytics
                    firebaseAnalytics?.setAnalyticsCollectionEnabled(true)

                    // Refresh tracking data
                    firebaseAnalytics?.appInstanceId?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // The completion listener runs outside this coroutine and after the
                            // lock is released, so the ID is stored in a new coroutine that takes
                            // the mutex again.
                            scope.launch { updateInstanceId(task) }
                        } else {
                            FelisLog.getLogger().debug(
                                MarkerFactory.getMarker("Analytics"),
                                "Firebase: updateTracking: failed to get App Instance ID"
                            )
                        }
                    }
                } else {
                    // Disable Analytics
                    firebaseAnalytics?.setAnalyticsCollectionEnabled(false)

                    // Refresh tracking config
                    refreshConfig(repository.replaceInstanceId(null), null)
                }
            }
        }
    }

    private suspend fun updateInstanceId(task: Task<String>) {
        mutex.withLock {
            // Only reached after the task reported success, so reading result does not throw.
            val instance = task.result
            refreshConfig(repository.replaceInstanceId(instance), instance)
        }
    }

    /**
     * Returns the last ID written through the repository, which updateTracking sets when tracking
     * is allowed and clears when it is not.
     */
    override fun getFirebaseInstanceId(): String? {
        return repository.getInstanceId()
    }

    override fun logEvent(externalAnalyticsEvent: AnalyticsEvent) {
        scope.launch {
            mutex.withLock {
                // Purchases are reported as Firebase "purchase" events
                val event = if (externalAnalyticsEvent is PurchaseEvent) {
                    AnalyticsEvent(
                        "purchase",
                        mapOf(
                            "item_id" to externalAnalyticsEvent.productId,
                            "value" to externalAnalyticsEvent.price,
                            "currency" to externalAnalyticsEvent.currency
                        )
                    )
                } else {
                    externalAnalyticsEvent
                }
                // Each param entry becomes a Bundle key/value pair; null params log the event with
                // a null bundle. While the instance is null the event is dropped.
                val bundle = event.params?.let { bundleOf(*it.toList().toTypedArray()) }
                firebaseAnalytics?.logEvent(event.name, bundle)
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Analytics"), "Firebase: ${event.name} - $bundle")
            }
        }
    }

    override fun load(arg: Context) {
        // Dependencies are taken from the app component
        val appComponent = AppComponent.get()
        val repositoryProvider = DoubleCheck.provider(
            SharedPreferencesProvider(appComponent.sharedPreferencesProvider) as javax.inject.Provider<InstanceIdRepository>
        )

        context = appComponent.context
        compliance = appComponent.compliance()
        config = appComponent.config()
        scope = appComponent.defaultScope()
        mainScope = appComponent.mainScope()
        repository = repositoryProvider.get()

        // The listener is registered on the main scope, while initialization itself runs on the
        // background scope.
        initFirebaseAnalytics()
        mainScope.launch {
            compliance.addListener(preferenceListener)
        }
    }
}
