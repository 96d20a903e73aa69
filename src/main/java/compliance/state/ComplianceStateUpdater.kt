package compliance.state

import analytics2.AnalyticsService
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.ComplianceState
import compliance.updater.StateUpdater
import compliance.updater.UpdatePart
import compliance2.PersistenceDataController
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ComplianceStateUpdater(
    private val listener: StateListener,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val analytics: AnalyticsService,
    private val stateUpdaterSet: Set<StateUpdater>
) : CoroutineScope {
    /**
     * Parent of every coroutine started in this scope, so cancelling it stops all pending updates
     * at once.
     */
    private val job: Job = Job()

    /**
     * Updaters run on the main dispatcher, so their work is serialized with UI code.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private var lastUpdateTime: Long = -1
    private val updateInProgress = AtomicBoolean(false)

    private fun filterShouldUpdate(stateUpdaters: List<StateUpdater>, state: ComplianceState): List<StateUpdater> =
        stateUpdaters.filter { it.shouldUpdate(state) }

    private fun filterUpdatePart(stateUpdaters: Set<StateUpdater>, updatePart: UpdatePart): List<StateUpdater> =
        stateUpdaters.filter { it.updatePart == updatePart }

    /**
     * Launches one child per updater whose shouldUpdate accepts the state; coroutineScope returns
     * only after every child finishes, and a failing child cancels its siblings.
     */
    private suspend fun updateStateAsync(state: ComplianceState) {
        coroutineScope {
            filterShouldUpdate(stateUpdaterSet.toList(), state).forEach { stateUpdater ->
                launch { stateUpdater.update(state) }
            }
        }
    }

    /**
     * Runs the given updaters one after another in list order, each seeing the same state; a throw
     * stops the remaining ones.
     */
    private suspend fun updateSync(stateUpdaters: List<StateUpdater>, state: ComplianceState) = coroutineScope {
        stateUpdaters.forEach { it.update(state) }
    }
}
