/*
 * Runs a preference collection as a queue of subject preference collectors taken from the stored
 * compliance module config, and shows them one at a time in a shared ConsentSession renderer.
 * collectPreferences builds the queue and starts it. collectNext then either skips the head whose
 * evaluators fail or hands it to a new SinglePreferenceCollector, which relays renderer callbacks
 * back here as a RendererListener. onDataReceived saves the payload, removes and hides the head,
 * and calls collectNext again, until an empty queue ends the run with a completion event and
 * onCollectionFinished. collectPreferences must run before collectNext or any callback, since it
 * sets the lateinit renderer and queue.
 */
package app.compliance

import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.analytics.PreferenceCollectionCompletedEventData
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.evaluator.EvaluatorProvider
import compliance.webview.ConsentSession
import compliance.webview.RendererListener
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import analytics2.AnalyticsService
import analytics.events.CompliancePrefCollectionCompletedEvent
import app.compliance.event.ComplianceEvent
import app.compliance.event.PrefCollectionEvent
import app.json.JsonSerializer
import compliance2.PersistenceDataController
import org.slf4j.MarkerFactory

/**
 * Holds the state of one run at a time: the renderer, the queue, the collection id and the start
 * time are overwritten by each collectPreferences call.
 */
class PreferenceCollectionController(
    val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    val analytics: AnalyticsService,
    val persistenceDataController: PersistenceDataController,
    val listener: PreferenceCollectionListener,
    val preferenceSettingsListener: PreferenceCollectorListener,
    val evaluatorFactory: EvaluatorProvider,
    val jsonParser: JsonSerializer,
    val environmentInfo: AppEnvironment,
) : RendererListener {

    /**
     * Set by collectPreferences and shared with every SinglePreferenceCollector of the run;
     * cleaned when the queue empties or the renderer closes.
     */
    lateinit var rendererController: ConsentSession
    /**
     * Queue of collectors still to show; index 0 is the one being checked or on screen, and it is
     * removed only after its data arrives or its evaluators fail.
     */
    lateinit var eligiblePreferenceCollectorsLeft: MutableList<SubjectPreferenceCollector>

    /**
     * Stays -1 until a run with at least one eligible collector draws a value from the stored
     * sequence; that id tags every event of the run.
     */
    var collectionId = -1L
    /**
     * Set at the start of a non-empty run; completion and close events report the current time
     * minus this value as the run's duration.
     */
    var startTime: Long = -1L

    fun shouldCollectPreferences(): Boolean {
        // Uses the default arguments, so only collectors with show set count here; collectors that
        // are eligible only through PREFERENCE_SETTINGS are ignored.
        val shouldCollect =
            getEligiblePreferenceCollectors().any { isEvaluatorsSatisfied(it) }
        val isWebBundleReady =
            sharedPreferencesDataProvider.getPreferencesFor("O7Compliance_IsWebBundleReady")
                .getBoolean("O7Compliance_IsWebBundleReady", true)
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "PreferenceCollectionController: shouldCollectPreferences: $shouldCollect isWebBundleReady:$isWebBundleReady")
        return shouldCollect && isWebBundleReady
    }

    fun isEvaluatorsSatisfied(preferenceCollector: SubjectPreferenceCollector): Boolean {
        // Returns true when dependsOnEvaluators is null or empty; otherwise each evaluator is
        // looked up by its id, and all of them must pass, stopping at the first that fails.
        return preferenceCollector.dependsOnEvaluators?.let { evaluators ->
            evaluators.all {
                evaluatorFactory.provideEvaluator(it.id, sharedPreferencesDataProvider).evaluate(it)
            }
        } ?: true
    }

    fun collectPreferences(
        rendererController: ConsentSession,
        preferenceCollectorId: String,
        initiator: Initiator? = null,
        isForced: Boolean = false,
    ) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Starting preference collection")

        this.rendererController = rendererController

        // filter and toMutableList give a new list, so removing items from the queue leaves the
        // config's own list unchanged.
        eligiblePreferenceCollectorsLeft =
            getEligiblePreferenceCollectors(initiator, preferenceCollectorId)
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Found ${eligiblePreferenceCollectorsLeft.size} preference collectors to collect (${eligiblePreferenceCollectorsLeft.map { it.id }})")

        if (eligiblePreferenceCollectorsLeft.isNotEmpty()) {
            // A collection id is drawn only when something will be shown, so an empty run keeps
            // the previous id and start time.
            collectionId = sharedPreferencesDataProvider.nextSequence("O7ComplianceEvent_CollectionId")
            startTime = System.currentTimeMillis()
            // A null initiator is reported as LEGISLATION in the start event, but collectNext
            // still receives the original null.
            val collectionInitiator = initiator ?: Initiator.LEGISLATION
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Starting collection via ${collectionInitiator.tag}")
            analytics.logEventIfActive(
                ComplianceEvent(
                    sharedPreferencesDataProvider.getComplianceMode(),
                    collectionId,
                    collectionInitiator,
                    persistenceDataController.complianceVersion
                )
            )

            // The initiator key is cleared for preference-settings runs and set to
            // INCOMPLETE_COLLECTION otherwise; collectNext clears it when the queue empties, so
            // the marker remains only after a run that does not finish.
            if (initiator == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", null)
            } else {
                sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", "INCOMPLETE_COLLECTION")
            }
            collectNext(isForced, initiator)
        } else {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "No preference collectors to collect preferences for")
            sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", null)
            // With nothing to show, the listener is told at once that the run finished, and no
            // start or completion event is logged.
            listener.onCollectionFinished()
        }
    }

    /**
     * "all" keeps every configured collector, while any other id keeps at most its first match and
     * gives an empty list if nothing matches. A collector passes if show is set, or if the
     * initiator is PREFERENCE_SETTINGS and it is editable; for example, show=false with
     * editable=true is eligible only from preference settings.
     */
    fun getEligiblePreferenceCollectors(
        initiator: Initiator? = null,
        preferenceCollectorId: String = "all",
    ): MutableList<SubjectPreferenceCollector> {
        val list = persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors ?: emptyList()
        val filtered =
            if (preferenceCollectorId == "all") {
                list
            } else {
                listOfNotNull(list.firstOrNull { it.id == preferenceCollectorId })
            }
        return filtered.filter { it.show || (initiator == Initiator.PREFERENCE_SETTINGS && it.editable) }
            .toMutableList()
    }

    fun collectNext(isForced: Boolean, initiator: Initiator?) {
        if (eligiblePreferenceCollectorsLeft.isEmpty()) {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Finished collecting preferences")
            rendererController.clean()
            sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", null)
            // The mode is set to UNPROTECTED before the completion event reads it back, so that
            // event always reports UNPROTECTED.
            sharedPreferencesDataProvider.setComplianceMode(ComplianceMode.UNPROTECTED)
            val trackerUserId: String? = null
            val config = persistenceDataController.complianceModuleConfig
            val eventData =
                PreferenceCollectionCompletedEventData(
                    trackerUserId,
                    config.activeRegulation,
                    config.complianceModuleVersion,
                    config.subjectPreferenceCollectors,
                    config.subjectPreferences,
                    config.complianceChecks
                )
            analytics.logEventIfActive(
                CompliancePrefCollectionCompletedEvent(
                    System.currentTimeMillis() - startTime,
                    sharedPreferencesDataProvider.getComplianceMode(),
                    collectionId,
                    jsonParser.toJson(PreferenceCollectionCompletedEventData::class.java, eventData)
                )
            )
            listener.onCollectionFinished()
        } else {
            val nextCollector = eligiblePreferenceCollectorsLeft[0]
            // Evaluators are checked for each collector when its turn comes, not when the queue
            // was built.
            if (isEvaluatorsSatisfied(nextCollector)) {
                // The head stays in the queue while its screen is open; this controller is passed
                // as the listener, so data, close and failure callbacks come back here.
                val singleCollector =
                    SinglePreferenceCollector(
                        collectionId,
                        analytics,
                        sharedPreferencesDataProvider,
                        persistenceDataController,
                        nextCollector,
                        this,
                        rendererController,
                        environmentInfo
                    )
                singleCollector.collect(initiator, isForced)
            } else {
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "${nextCollector.id} evaluators are not satisfied")
                // A skipped collector is dropped and the next one is tried with isForced false, so
                // forcing takes effect only if the first head is shown; the recursion is at most
                // as deep as the queue is long.
                eligiblePreferenceCollectorsLeft.removeAt(0)
                collectNext(false, initiator)
            }
        }
    }

    // RendererListener
    override fun onPageChanged(preferenceCollectorId: String) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Preference collector $preferenceCollectorId opened")
    }

    override fun onDataReceived(data: PreferenceCollectorData) {
        // Fires each time a collector returns data, not once per run.
        listener.onCollectionStarted()

        persistenceDataController.savePreferenceCollectorPayload(data.payload!!)
        // The head is removed and its config entry gets show=false and is saved, so it is no
        // longer eligible in later runs except from preference settings when it is editable.
        eligiblePreferenceCollectorsLeft.removeAt(0).id.let { collectorId ->
            persistenceDataController.complianceModuleConfig.apply {
                subjectPreferenceCollectors?.firstOrNull { it.id == collectorId }?.show = false
                persistenceDataController.saveComplianceModuleConfig(this)
            }
        }
        // Later collectors in the same run get a null initiator and isForced false.
        collectNext(false, null)
    }

    /**
     * Reached when a collector closes before returning data; it reports to
     * preferenceSettingsListener rather than the collection listener and logs the close with the
     * run's duration.
     */
    override fun onClosed() {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Preference collection was closed")
        rendererController.clean()
        preferenceSettingsListener.onCompleted()
        analytics.logEventIfActive(
            PrefCollectionEvent(
                System.currentTimeMillis() - startTime,
                sharedPreferencesDataProvider.getComplianceMode(),
                collectionId,
                "renderer-closed-mid-collection"
            )
        )
    }

    /**
     * Relayed by SinglePreferenceCollector after it cleaned the renderer; the collection listener
     * is told the run finished, and the rest of the queue is left in place.
     */
    override fun onFailure(message: String) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Preference collection failed: $message")
        listener.onCollectionFinished()
    }
}
