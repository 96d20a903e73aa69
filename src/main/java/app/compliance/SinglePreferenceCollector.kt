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
import tracking.UidGeneratedEvent
import org.slf4j.MarkerFactory
import events.PersistenceService
import events.PreferenceCollectionStartedEvent
import events.PreferenceDataReceivedEvent
import events.RetryHelper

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

    var startTime = -1L
    /**
     * Set once data arrives, so a close that follows a successful submit is not reported as an
     * abandoned collection.
     */
    var dataReceived = false
    fun collect(initiator: Initiator?, isForced: Boolean) {
        val dataPayload =
            dataController.toJson(
                PreferenceCollectorData::class.java,
                PreferenceCollectorData(subjectPreferenceCollector.id, dataController.buildPayload())
            )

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

        // The time is taken just before the screen is shown, so the durations in later events
        // measure time since the screen was requested.
        startTime = System.currentTimeMillis()
        analytics.logEventIfActive(PreferenceCollectionStartedEvent(subjectPreferenceCollector.id, sharedPreferencesDataProvider.complianceMode, collectionId))

        rendererController.show(webUrl, dataPayload, this, isForced)
    }

    // RendererListener
    override fun onCollectorOpened(preferenceCollectorId: String) {
        analytics.logEventIfActive(RetryHelper(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.complianceMode, collectionId))
        // The renderer is hidden as soon as the collector reports that it opened.
        rendererController.hide()
    }

    override fun onDataCollected(data: PreferenceCollectorData) {
        dataReceived = true

        analytics.logEventIfActive(
            PreferenceDataReceivedEvent(
                System.currentTimeMillis() - startTime,
                subjectPreferenceCollector.id,
                sharedPreferencesDataProvider.complianceMode,
                collectionId,
                PersistenceService.STANDARD,
                data.payload?.subjectPreferences?.get(subjectPreferenceCollector.id)?.let {
                    dataController.toJson(SubjectPreference::class.java, it)
                }
            )
        )

        // Forwarding happens after the event is logged, because the controller may go straight on
        // to show the next collector.
        listener.onDataCollected(data)
    }

    override fun onClosed() {
        // Only a close that comes before any data is forwarded to the controller; later closes are
        // logged and ignored.
        if (!dataReceived) {
            analytics.logEventIfActive(UidGeneratedEvent(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.complianceMode, collectionId, "renderer-closed-mid-collection"))
            listener.onClosed()
        } else {
            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Preference data was collected, ignore onClosed")
        }
    }

    override fun onFailure(message: String) {
        // The renderer is closed here before the controller is told of the failure, because the
        // controller's onFailure does not close it.
        rendererController.close()
        analytics.logEventIfActive(UidGeneratedEvent(System.currentTimeMillis() - startTime, subjectPreferenceCollector.id, sharedPreferencesDataProvider.complianceMode, collectionId, message))
        listener.onFailure(message)
    }
}
