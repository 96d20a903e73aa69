/*
 * Decides whether any compliance state updater needs to run for a subject context and, if so,
 * starts one background run on the main dispatcher. Updaters are filtered by isUpdateRequired
 * before the in-progress flag is claimed, and they can also be grouped by priority. The run itself
 * is handed to updateStateCoroutine.
 */
package compliance.state

import analytics2.AnalyticsService
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.SubjectContext
import compliance.updater.StateUpdater
import compliance.updater.UpdatePriority
import compliance2.PersistenceDataController
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ComplianceStateUpdater(
    internal val listener: StateListener,
    internal val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    internal val persistenceDataController: PersistenceDataController,
    internal val analytics: AnalyticsService,
    internal val stateUpdaterSet: Set<StateUpdater>
) : CoroutineScope {
    /**
     * Parent job of every coroutine this updater launches, so they share one cancellation point.
     */
    private val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Wall-clock start time of the latest run in milliseconds, or -1 until the first run starts.
     */
    internal var lastUpdateTime: Long = -1
    internal val updateInProgress = AtomicBoolean(false)

    internal fun filterShouldUpdate(stateUpdaters: List<StateUpdater>, context: SubjectContext): List<StateUpdater> =
        stateUpdaters.filter { it.isUpdateRequired(context) }

    internal fun filterUpdatePart(stateUpdaters: Set<StateUpdater>, priority: UpdatePriority): List<StateUpdater> =
        stateUpdaters.filter { it.priority == priority }

    /**
     * Starts one update run in the background unless one is running or no updater needs to run;
     * returns whether a run was started, and a started run ends with [StateListener.onStateChanged].
     */
    fun startUpdate(subjectContext: SubjectContext): Boolean {
        // The filter runs first, so compareAndSet claims the flag only when there is work; a
        // second caller during a run gets false.
        if (filterShouldUpdate(stateUpdaterSet.toList(), subjectContext).isEmpty() ||
            !updateInProgress.compareAndSet(false, true)
        ) {
            return false
        }
        lastUpdateTime = System.currentTimeMillis()
        launch { updateStateCoroutine(subjectContext) }
        return true
    }
}
