/*
 * Pushes the user's country into the compliance state once a config report ends, and refreshes the
 * config when the age-limit flag changes. It registers itself with the compliance and connectivity
 * sources on construction, but its network callbacks do nothing. Both reactions run as coroutines
 * in the given scope. A failed report or an age-limit change goes on only if awaitConfig returns a
 * config.
 */
package app.compliance.updater

import androidx.lifecycle.Observer
import app.listener.ComplianceListener
import app.config.ReportResult
import app.config.SdkEvent
import app.environment.CountryManager
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import compliance.model.ComplianceFlag
import compliance.model.SubjectContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComplianceUpdater(
    private val countryManager: CountryManager,
    private val config: Config,
    private val compliance: Compliance,
    private val scope: CoroutineScope,
    connectivityObserver: ConnectivityObserver
) : Observer<ReportResult>,
    ComplianceListener,
    ConnectivityObserver.OnNetworkAvailableListener {

    /**
     * Registration happens on construction, so callbacks can arrive before any other method is
     * called.
     */
    init {
        compliance.addListener(this)
        connectivityObserver.addListener(this)
    }

    override fun onNetworkAvailable() = Unit

    override fun onNetworkLost() {
        // do nothing.
    }

    fun onNetworkChanged() {
        // do nothing.
    }

    /**
     * The country manager's code is used when it is not empty. Otherwise the config's user info
     * supplies it, and the result is null if that is missing too.
     */
    private suspend fun getUserChosenCountryCode(): String? {
        val countryFromManager = countryManager.countryCode
        if (!countryFromManager.isNullOrEmpty()) {
            return countryFromManager
        }

        return config.getUserInfo()?.countryCode
    }

    override fun onChanged(value: ReportResult) {
        // Update compliance once the config report has finished
        if (value is ReportResult.Done || value is ReportResult.Failure) {
            // Other ReportResult values are ignored, so only a finished or failed report updates
            // compliance.
            scope.launch {
                // After a failure, go on only if a config could still be loaded
                if (value is ReportResult.Failure) {
                    val loadedConfig = config.awaitConfig()

                    // A failure with no config to load leaves the compliance state unchanged.
                    if (loadedConfig == null) return@launch
                }
                val countryCode = getUserChosenCountryCode()

                // countryCode may be null when neither source has one.
                compliance.updateState(SubjectContext(countryCode))
            }
        }
    }

    override fun onStateChanged() = Unit

    override fun onCompliancePreferenceCollectionReady() = Unit

    override fun onUserPreferencesCollected() = Unit

    override fun onItemsChanged(statuses: List<ComplianceFlag>) {
        // Only a change to the age-limit flag triggers a refresh, and all other flags are ignored.
        if (statuses.contains(ComplianceFlag.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)) {
            scope.launch {
                val loadedConfig = config.awaitConfig()
                if (loadedConfig != null) {
                    config.refresh(SdkEvent.ComplianceChangeEvent)
                }
            }
        }
    }

}
