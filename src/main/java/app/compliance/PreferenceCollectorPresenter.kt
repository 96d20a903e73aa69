/*
 * Drives preference collection screens through a ConsentSession renderer and acts as that
 * renderer's listener. openPreferencesSettings loads the settings page with a JSON payload. When
 * the page returns a chosen collector id, onDataReceived passes it to
 * PreferenceCollectionController, just as collect does directly. Later callbacks use the stored
 * renderer to show and clean it, and onClosed then notifies the listener. canShowCollector
 * combines four conditions that decide whether any of this should be offered.
 */
package app.compliance

import compliance2.PersistenceDataController
import app.compliance3.ComplianceCheckerProvider
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.webview.ConsentSession
import compliance.webview.RendererListener
import org.slf4j.MarkerFactory

internal class PreferenceCollectorPresenter(
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val preferenceCollectorController: PreferenceCollectionController,
    private val complianceCheckerFactory: ComplianceCheckerProvider,
    private val listener: PreferenceCollectorListener,
    private val environmentInfo: AppEnvironment
): RendererListener {

    /**
     * Must be assigned before any listener callback, or access throws.
     */
    internal lateinit var rendererController: ConsentSession

    /**
     * Opens the preference settings page, which lists the collectors the user may open again.
     */
    fun openPreferencesSettings(renderer: ConsentSession) {
        // Stored before evaluate because the callbacks it triggers read rendererController.
        rendererController = renderer
        val url = ComplianceWebUrl("settings", emptyMap(), Initiator.PREFERENCE_SETTINGS, environmentInfo, sharedPreferencesDataProvider).url
        val data = persistenceDataController.toJson(
            PreferenceCollectorData::class.java,
            PreferenceCollectorData(payload = persistenceDataController.buildPayload())
        )
        // Passing this as the listener routes the page's callbacks back into this presenter.
        renderer.evaluate(url, data, this, false)
    }

    /**
     * Opens one collector straight away, as if the user had picked it on the settings page.
     */
    fun collect(renderer: ConsentSession, preferenceCollectorId: String) {
        rendererController = renderer
        // Records the initiator in shared preferences before collection starts, the same as
        // onDataReceived does.
        sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", "PREFERENCE_SETTINGS")
        preferenceCollectorController.collectPreferences(renderer, preferenceCollectorId, Initiator.PREFERENCE_SETTINGS)
    }

    override fun onPageChanged(preferenceCollectorId: String) {
        FelisLog.logger.info(MarkerFactory.getMarker("Compliance"), "showPreferenceCollector: $preferenceCollectorId")
        rendererController.show()
    }

    override fun onDataReceived(data: PreferenceCollectorData) {
        sharedPreferencesDataProvider.putValue("O7ComplianceEvent_PreferenceCollectionInitiator", "PREFERENCE_SETTINGS")
        // Throws if the page sends data without a payload or without a selected collector id.
        preferenceCollectorController.collectPreferences(
            rendererController,
            data.payload!!.selectedPreferenceCollectorId!!,
            Initiator.PREFERENCE_SETTINGS
        )
    }

    fun canShowCollector(): Boolean {
        val showPreferences = getEligibleCollectors().isNotEmpty()
        val isWebBundleReady =
            sharedPreferencesDataProvider.getPreferencesFor("O7Compliance_IsWebBundleReady").getBoolean("O7Compliance_IsWebBundleReady", true)
        val isUnprotected =  sharedPreferencesDataProvider.getComplianceMode() == ComplianceMode.UNPROTECTED

        val ageLimitPassed: Boolean = complianceCheckerFactory.getChecker().isDeviceIdAllowed().allowed
        FelisLog.logger.info(MarkerFactory.getMarker("Compliance"),"canShowCollector: showPreferences: $showPreferences | is WebBundle Ready: $isWebBundleReady | isComplianceModeUnprotected $isUnprotected | isAgeLimitPassed: $ageLimitPassed ")
        // All four must hold. For example, eligible collectors, a ready bundle and unprotected
        // mode still give false when the age check fails.
        return showPreferences && isWebBundleReady && isUnprotected && ageLimitPassed
    }

    fun getEligibleCollectors(): List<SubjectPreferenceCollector> {
        // Keeps only the collectors eligible for the settings initiator whose evaluators are also
        // satisfied.
        return preferenceCollectorController.getEligiblePreferenceCollectors(Initiator.PREFERENCE_SETTINGS)
            .filter { preferenceCollectorController.isEvaluatorsSatisfied(it) }
    }

    override fun onClosed() {
        rendererController.clean()
        listener.onCompleted()
    }

    /**
     * Only logged. The renderer is not cleaned and the listener is not notified here.
     */
    override fun onFailure(message: String) {
        FelisLog.logger.error(MarkerFactory.getMarker("Compliance"), "onFailure $message")
    }

}
