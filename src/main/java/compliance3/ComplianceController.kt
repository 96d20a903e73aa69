/*
 * Coordinates consent and preference collection for the app. load wires up storage, checkers,
 * presenters, data transformers and state updaters from the service locator, and it must run
 * before any other member because those fields are lateinit. Each collection or settings request
 * cleans the previous ConsentSession and gives a fresh one to a controller. The collectionStarted
 * and settingsShown flags drop duplicate requests until onCollectionFinished, onCompleted or clear
 * resets them. State updates and finished collections refresh IAB data visibility, ask the
 * age-limit detector for changed flags, and pass the results to registered ComplianceListener
 * instances on the main thread.
 */
package compliance3

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import app.compliance.AgeLimitChangeDetector
import app.compliance.ConsentChangeCallback
import app.compliance.PreferenceCollectionController
import app.compliance.PreferenceCollectionListener
import app.compliance.PreferenceCollectorListener
import app.compliance.PreferenceCollectorPresenter
import app.compliance3.ComplianceCheckerProvider
import app.di.AppComponent
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.SubjectDataRepository
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.compliance.core.obsoletedata.transformer.GdprNonIabConsentDataTransformer
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import permissions.external.ContextHolder
import compliance.iab.IabTcfTransformer
import compliance.iab.IabTcfVendorTransformer
import app.listener.ComplianceListener
import consent.ConsentRequestListener
import compliance.migration.ObsoleteDataTransformerController
import compliance.state.ComplianceStateUpdater
import compliance.state.IabDataVisibilityUpdater
import compliance.state.StateListener
import compliance.model.ComplianceFlag
import compliance.model.SubjectContext
import compliance.transformers.CcpaDataTransformer
import compliance.transformers.GenderDataTransformer
import compliance.transformers.OptOutDataTransformer
import compliance.transformers.UsPrivacyStringTransformer
import compliance.webview.ConsentSession
import app.json.JsonSerializer
import felis.util.forEachSnapshot
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements the public Compliance API and also the callbacks that load hands to
 * ServiceLocator.getInstance, so the collection controllers report back into this same object.
 */
class ComplianceController : Compliance, StateListener, PreferenceCollectionListener, PreferenceCollectorListener,
    ConsentChangeCallback {

    /**
     * The session currently on screen, if any. Every new collection or settings request cleans it
     * before replacing it, and setLastKnownNetworkState forwards network changes to it.
     */
    private var renderer: ConsentSession? = null

    /**
     * True while the settings flow is open. It blocks a second showPreferenceSettings call and
     * suppresses onCompliancePreferenceCollectionReady in onStateChanged.
     */
    private var settingsShown = false
    /**
     * True while a preference collection runs. It blocks repeated startPreferenceCollection calls
     * and makes updateState bypass the state updater.
     */
    private var collectionStarted = false

    private lateinit var dataStore: JsonSerializer
    private lateinit var sharedPreferenceDataProvider: SpecificSharedPreferenceStore
    private lateinit var checkerFactory: ComplianceCheckerProvider
    private lateinit var preferenceCollectorController: PreferenceCollectionController
    private lateinit var preferenceSettingsController: PreferenceCollectorPresenter
    private lateinit var obsoleteDataTransformer: ObsoleteDataTransformerController
    private lateinit var iabDataVisibilityUpdater: IabDataVisibilityUpdater
    private lateinit var stateUpdater: ComplianceStateUpdater
    override lateinit var preferences: SubjectDataRepository
    internal lateinit var complianceAppComponent: ServiceLocator
    /**
     * Created last in load, from preferences and checkerFactory. It is disabled when a collection
     * starts and re-enabled by onCollectionStarted. Its nullable collectChanges result is sent to
     * listeners as changed flags.
     */
    internal lateinit var preferenceStateController: AgeLimitChangeDetector

    private var ready = AtomicBoolean(true)
    /**
     * Changed only on the main thread, as the checks in addListener and removeListener enforce.
     */
    private val listeners = mutableListOf<ComplianceListener>()
    /**
     * Generated once on first use and then reused, so every session built by
     * startPreferenceCollection gets the same view id.
     */
    private val viewId by lazy { View.generateViewId() }
    /**
     * Resolved through the checker provider on every access rather than cached here.
     */
    override val complianceChecker: ComplianceChecker
        get() = checkerFactory.getChecker()

    override fun addListener(listener: ComplianceListener) {
        check(isMainThread()) { "Must be called on main thread" }

        listeners.add(listener)
    }

    override fun removeListener(listener: ComplianceListener) {
        check(isMainThread()) { "Must be called on main thread" }

        listeners.remove(listener)
    }

    /**
     * Turns age-limit change detection back on after startPreferenceCollection switched it off.
     */
    override fun onCollectionStarted() {
        preferenceStateController.enabled = true
    }

    override fun isConsentRequired(): Boolean {
        return preferenceSettingsController.canShowCollector()
    }

    override fun isReady(): Boolean {
        return ready.get()
    }

    override fun showPreferenceCollector(activity: Activity, preferenceCollectorId: String) {
        startPreferenceCollection(activity, preferenceCollectorId, null)
    }

    /**
     * If privacy consent is already stored as passed, onConsentGiven is called with no UI.
     * Otherwise a collection runs for the "all" collector id, with the listener attached to the
     * new session.
     */
    override fun checkPrivacyConsent(activity: Activity, listener: ConsentRequestListener) {
        if (sharedPreferenceDataProvider.isPrivacyConsentPassed()) {
            listener.onConsentGiven()
            return
        }
        startPreferenceCollection(activity, "all", listener)
    }

    private fun startPreferenceCollection(
        activity: Activity,
        preferenceCollectorId: String,
        privacyConsentListener: ConsentRequestListener?
    ) {
        check(isMainThread()) { "Must be called on main thread" }
        check(isMainThread()) { "Must be called on main thread" }

        // Detection is paused while collection runs; onCollectionStarted re-enables it.
        preferenceStateController.enabled = false

        // Nothing to collect still counts as a finished collection, so listeners get
        // onUserPreferencesCollected even though no UI was shown.
        if (!preferenceCollectorController.shouldCollectPreferences()) {
            onCollectionFinished()
            return
        }

        // A second request while a collection is running is dropped; the flag is reset only by
        // onCollectionFinished or clear().
        if (collectionStarted) {
            return
        }

        collectionStarted = true

        // The stored name is parsed with Initiator.valueOf, so a name that matches no constant
        // throws IllegalArgumentException. Only a PREFERENCE_SETTINGS value is erased. Any other
        // stored initiator, such as the "INSTALL" written by load on first run, stays stored and
        // is passed to every later collection.
        val initiatorName = sharedPreferenceDataProvider
            .getPreferencesFor("O7ComplianceEvent_PreferenceCollectionInitiator")
            .getString("O7ComplianceEvent_PreferenceCollectionInitiator", null)
        var initiator: Initiator? = null
        if (initiatorName != null) {
            initiator = Initiator.valueOf(initiatorName)
            // An initiator left over from the settings screen is discarded
            if (initiator == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferenceDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", null)
                initiator = null
            }
        }

        // The previous session is cleaned before its replacement is built.
        renderer?.clean()

        // The cast throws ClassCastException if the locator is not a ComplianceComponent.
        val newRenderer = (complianceAppComponent as ComplianceComponent).createConsentSession()
        // Held weakly so the session does not keep the activity reachable.
        newRenderer.activityRef = WeakReference(activity)
        newRenderer.setViewId(viewId)
        if (privacyConsentListener != null) {
            newRenderer.consentCallback = privacyConsentListener
        }

        // The initiator passed here is null when none was stored or when a settings initiator was
        // discarded above.
        preferenceCollectorController.collectPreferences(newRenderer, preferenceCollectorId, initiator)

        renderer = newRenderer
    }

    override fun showPreferenceSettings(activity: Activity) {
        check(isMainThread()) { "Must be called on main thread" }

        // Returns without showing UI when the presenter reports that no collector can be shown.
        // isConsentRequired reports this same check.
        if (!preferenceSettingsController.canShowCollector()) {
            return
        }

        // settingsShown is cleared by onCompleted or
        // onCollectionFinished; until then repeated calls are ignored.
        if (settingsShown) {
            return
        }

        settingsShown = true

        renderer?.clean()

        val newRenderer = (complianceAppComponent as ComplianceComponent).createConsentSession()
        newRenderer.activityRef = WeakReference(activity)

        // The presenter keeps this session as its renderer controller, in addition to receiving it
        // in collect or openPreferencesSettings.
        preferenceSettingsController.rendererController = newRenderer

        val eligibleCollectors = preferenceSettingsController.getEligibleCollectors()

        // With exactly one eligible collector, its id goes straight to collect. With zero
        // collectors, or two or more, the settings screen opens instead.
        if (eligibleCollectors.size == 1) {
            // A single collector is opened directly instead of the settings screen
            val collector = eligibleCollectors.first()

            preferenceSettingsController.collect(newRenderer, collector.id)
        } else {
            preferenceSettingsController.openPreferencesSettings(newRenderer)
        }

        renderer = newRenderer
    }

    /**
     * Resets only the collection flag; settingsShown and the current renderer are left as they
     * are.
     */
    override fun clear() {
        collectionStarted = false
    }

    /**
     * The cached value defaults to true when nothing is stored. A first call with true therefore
     * stores nothing and notifies no one. A first call with false stores false and sends
     * SYSTEM_CONSENT_ENABLED_VALUE to listeners.
     */
    override fun onConsentChanged(limitAdTrackingEnabled: Boolean) {
        val prefs =
            sharedPreferenceDataProvider.getPreferencesFor("O7Compliance_CachedLimitAdTrackingEnabled")
        val oldValue: Boolean =
            prefs.getBoolean("O7Compliance_CachedLimitAdTrackingEnabled", true)

        if (limitAdTrackingEnabled != oldValue) {
            sharedPreferenceDataProvider.putValue("O7Compliance_CachedLimitAdTrackingEnabled",
                limitAdTrackingEnabled)
            notifyListeners(listeners, listOf(ComplianceFlag.SYSTEM_CONSENT_ENABLED_VALUE))
        }
    }

    override fun setBirthYear(birthYear: Int) {
        sharedPreferenceDataProvider.putValue("O7Compliance_BirthYear", birthYear)
    }

    private fun notifyListeners(listeners: List<ComplianceListener>, values: List<ComplianceFlag>) {
        listeners.forEachSnapshot { it.onItemsChanged(values) }
    }

    /**
     * Persisted for later reads, and forwarded to the active session, if there is one.
     */
    override fun setLastKnownNetworkState(networkAvailable: Boolean) {
        sharedPreferenceDataProvider.putValue("O7Compliance_LastKnownNetworkState", networkAvailable)
        renderer?.updateNetworkState(networkAvailable)
    }

    override fun updateState(subjectContext: SubjectContext) {
        check(isMainThread()) { "Must be called on main thread" }

        // While a collection is running, the state updater is skipped and listeners are notified
        // at once.
        if (collectionStarted) {
            onStateChanged()
            return
        }

        // When no update is started, listeners are notified right away
        if (!stateUpdater.startUpdate(subjectContext)) {
            onStateChanged()
        }
    }

    override fun onStateChanged() {
        check(isMainThread()) { "Must be called on main thread" }

        iabDataVisibilityUpdater.update()

        // This persisted flag is what lets onResume announce collection readiness on later
        // resumes, including after a restart.
        sharedPreferenceDataProvider.putValue("O7Compliance_HasStateBeenCollected", true)

        listeners.forEachSnapshot { it.onStateChanged() }

        val changedCodes = preferenceStateController.collectChanges()
        changedCodes?.let { notifyListeners(listeners, it) }

        // Readiness is announced only when no collection or settings flow is open and the
        // collector controller still wants preferences.
        if (!collectionStarted && !settingsShown && preferenceCollectorController.shouldCollectPreferences()) {
            listeners.forEachSnapshot { it.onCompliancePreferenceCollectionReady() }
        }
    }

    override fun onCollectionFinished() {
        check(isMainThread()) { "Must be called on main thread" }

        // Both flags are cleared, so this also ends a settings flow, and the next request of
        // either kind is accepted.
        collectionStarted = false
        settingsShown = false

        // Visibility is refreshed before changes are collected and before
        // onUserPreferencesCollected fires, so listeners see updated data.
        iabDataVisibilityUpdater.update()

        val changedCodes = preferenceStateController.collectChanges()
        changedCodes?.let { notifyListeners(listeners, it) }

        listeners.forEachSnapshot { it.onUserPreferencesCollected() }
    }

    /**
     * Ends a settings flow more lightly than onCollectionFinished. It leaves collectionStarted
     * alone and does not refresh IAB visibility or collect age-limit changes.
     */
    override fun onCompleted() {
        settingsShown = false
        listeners.forEachSnapshot { it.onUserPreferencesCollected() }
    }

    override fun onResume(activity: Activity) {
        check(isMainThread()) { "Must be called on main thread" }

        iabDataVisibilityUpdater.update()

        // Readiness is repeated on resume only if onStateChanged has run at least once and stored
        // its flag. On a fresh install with no state update yet, listeners hear nothing here.
        if (preferenceCollectorController.shouldCollectPreferences()) {
            val prefs = sharedPreferenceDataProvider.getPreferencesFor("O7Compliance_HasStateBeenCollected")
            val hasStateBeenCollected = prefs.getBoolean("O7Compliance_HasStateBeenCollected", false)

            if (hasStateBeenCollected) {
                listeners.forEachSnapshot { it.onCompliancePreferenceCollectionReady() }
            }
        }
    }

    override fun version(): String {
        return "2.6.0"
    }

    /**
     * Initialises every lateinit field, so it must finish before any other member is used. This
     * object is passed as all four callback arguments so that the locator's controllers call back
     * into it.
     */
    override fun load(arg: Context) {
        val felisCoreComponent = AppComponent.get()
        complianceAppComponent = ServiceLocator.getInstance(
            felisCoreComponent,
            this,
            this,
            this,
            this
        )

        val appComponent = complianceAppComponent as ComplianceComponent

        dataStore = appComponent.storageProvider.get()
        sharedPreferenceDataProvider = appComponent.sharedPreferencesProvider.get()
        checkerFactory = appComponent.policyStateProvider.get()
        preferenceCollectorController = appComponent.createSettings()
        // Built with its own createSettings() result, separate from the instance kept in
        // preferenceCollectorController.
        preferenceSettingsController = PreferenceCollectorPresenter(
            appComponent.sharedPreferencesProvider.get(),
            appComponent.consentStateProvider.get(),
            appComponent.createSettings(),
            appComponent.policyStateProvider.get(),
            appComponent.appInfo,
            appComponent.component.environmentInfo()
        )
        // Collects the set of transformers that transformData applies near the end of load.
        obsoleteDataTransformer = ObsoleteDataTransformerController(
            persistenceDataController = appComponent.consentStateProvider.get(),
            sharedPreferencesProvider = appComponent.sharedPreferencesProvider.get(),
            transformers = setOf(
                CcpaDataTransformer(appComponent.sharedPreferencesProvider.get(),
                    appComponent.contextProvider.get()),
                OptOutDataTransformer(appComponent.sharedPreferencesProvider.get(),
                    appComponent.contextProvider.get()),
                IabTcfTransformer(appComponent.sharedPreferencesProvider.get(),
                    ContextHolder(appComponent.contextProvider.get())),
                GenderDataTransformer(appComponent.sharedPreferencesProvider.get(),
                    appComponent.contextProvider.get()),
                GdprNonIabConsentDataTransformer(appComponent.sharedPreferencesProvider.get(),
                    appComponent.storageProvider.get(),
                    appComponent.contextProvider.get()),
                IabTcfVendorTransformer(appComponent.sharedPreferencesProvider.get(),
                    ContextHolder(appComponent.contextProvider.get()),
                    appComponent.networkingClientProvider.get()),
                UsPrivacyStringTransformer(appComponent.sharedPreferencesProvider.get())
            )
        )
        iabDataVisibilityUpdater = IabDataVisibilityUpdater(
            systemDataProvider = appComponent.settingsProvider.get(),
            checkerFactory = appComponent.policyStateProvider.get(),
            sharedPreferencesDataProvider = appComponent.sharedPreferencesProvider.get()
        )
        stateUpdater = ComplianceStateUpdater(
            appComponent.moduleConfig,
            appComponent.sharedPreferencesProvider.get(),
            appComponent.consentStateProvider.get(),
            appComponent.component.analytics(),
            setOf(
                appComponent.eventSenderProvider.get(),
                appComponent.reportSenderProvider.get(),
                appComponent.uploadSenderProvider.get()
            )
        )
        preferences = appComponent.networkingClientProvider.get()

        FelisErrorReporting.reportBreadcrumb("[ComplianceController] load")

        // Runs only when the FreshInstall flag reads false, and the block sets it to true, so the
        // mode is switched to PROTECTED and "INSTALL" is stored as the initiator once. The first
        // collection then reads that initiator.
        if (!sharedPreferenceDataProvider.getBoolean("O7ComplianceEvent_FreshInstall")) {
            sharedPreferenceDataProvider.putValue("O7ComplianceEvent_FreshInstall", true)
            sharedPreferenceDataProvider.setComplianceMode(ComplianceMode.PROTECTED)
            sharedPreferenceDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", "INSTALL")
        }

        // Applied after the first-install defaults are stored. The age-limit detector is created
        // only after this step.
        obsoleteDataTransformer.transformData()

        preferenceStateController = AgeLimitChangeDetector(preferences, checkerFactory)
    }
}

/**
 * On API 23 and later this uses Looper.isCurrentThread; older versions compare the main looper's
 * thread with the current thread.
 */
private fun isMainThread(): Boolean =
    if (Build.VERSION.SDK_INT >= 23) {
        Looper.getMainLooper().isCurrentThread
    } else {
        Looper.getMainLooper().thread === Thread.currentThread()
    }
