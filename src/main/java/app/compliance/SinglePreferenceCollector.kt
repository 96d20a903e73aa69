/*
 * Shows one subject preference collector in the shared ConsentSession renderer and reports its
 * lifecycle to analytics. collect sends the renderer a URL and a JSON payload and registers this
 * object as the renderer's listener. Renderer callbacks therefore arrive here first, are logged
 * with the time elapsed since collect, and are then relayed to the parent listener. The
 * dataReceived flag links onDataReceived to onClosed, so a close after data was delivered is not
 * reported as a failure.
 */
package app.compliance

import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.webview.ConsentSession
import compliance.webview.RendererListener
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import analytics2.AnalyticsService
import compliance2.PersistenceDataController
import analytics.events.CompliancePrefCollectorFailedEvent
import app.compliance.event.ComplianceEvent
import app.compliance.event.CompletedReason
import app.compliance.event.PrefCollectionEvent
import app.compliance.event.StateUpdateEvent
import org.slf4j.MarkerFactory

/**
 * collectionId defaults to -1; the controller passes the current run's id so that this collector's
 * events are grouped with the run.
 */
internal class SinglePreferenceCollector(
    val collectionId: Long = -1L,
    val analytics: AnalyticsService,
    val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    val dataController: PersistenceDataController,
    val subjectPreferenceCollector: SubjectPreferenceCollector,
    val listener: RendererListener,
    val rendererController: ConsentSession,
    val environmentInfo: AppEnvironment,
) : RendererListener {

    /**
     * Set in collect; each later event reports the milliseconds elapsed since then.
     */
    var startTime = -1L
    var dataReceived = false
    fun collect(initiator: Initiator?, isForced: Boolean) {
        // The payload wraps the collector id and the persistence controller's freshly built
        // payload, serialized to JSON.
        val dataPayload =
            dataController.toJson(
                PreferenceCollectorData::class.java,
                PreferenceCollectorData(subjectPreferenceCollector.id, dataController.buildPayload())
            )

        // The URL combines the collector's screenId and queryParams with the initiator, the app
        // environment and the stored values.
        val webUrl =
            ComplianceWebUrl(
                subjectPreferenceCollector.screenId,
                subjectPreferenceCollector.queryParams,
                initiator,
                environmentInfo,
                sharedPreferencesDataProvider
            ).url
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Collecting preferences for preference collector: ${subjectPreferenceCollector.id}")
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Loading preference collection screen from url: $webUrl")

        startTime = System.currentTimeMillis()
        analytics.logEventIfActive(ComplianceEvent(subjectPreferenceCollector.id, sharedPreferencesDataProvider.getComplianceMode(), collectionId))

        // Passing this makes the renderer call back here rather than to the controller; isForced
        // is handed to the renderer unchanged.
        rendererController.evaluate(webUrl, dataPayload, this, isForced)
    }

    // RendererListener
    override fun onPageChanged(preferenceCollectorId: String) {
        analytics.logEventIfActive(PrefCollectionEvent(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.getComplianceMode(), collectionId))
        // The renderer is shown as soon as the collector reports that it opened.
        rendererController.show()
    }

    override fun onDataReceived(data: PreferenceCollectorData) {
        // Set before relaying, so any later onClosed for this collector is ignored.
        dataReceived = true

        analytics.logEventIfActive(
            StateUpdateEvent(
                System.currentTimeMillis() - startTime,
                subjectPreferenceCollector.id,
                sharedPreferencesDataProvider.getComplianceMode(),
                collectionId,
                CompletedReason.STANDARD,
                data.payload?.subjectPreferences?.get(subjectPreferenceCollector.id)?.let {
                    dataController.toJson(SubjectPreference::class.java, it)
                }
            )
        )

        // The parent then removes this collector from its queue and moves to the next one.
        listener.onDataReceived(data)
    }

    override fun onClosed() {
        // A close before any data counts as a failed collection and is passed up; after data, the
        // parent has already moved on, so the close is only logged.
        if (!dataReceived) {
            analytics.logEventIfActive(CompliancePrefCollectorFailedEvent(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.getComplianceMode(), collectionId, "renderer-closed-mid-collection"))
            listener.onClosed()
        } else {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Preference data was collected, ignore onClosed")
        }
    }

    override fun onFailure(message: String) {
        // The renderer is cleaned first, then the failure is logged with its message and passed to
        // the parent, which ends the run.
        rendererController.clean()
        analytics.logEventIfActive(CompliancePrefCollectorFailedEvent(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.getComplianceMode(), collectionId, message))
        listener.onFailure(message)
    }
}
