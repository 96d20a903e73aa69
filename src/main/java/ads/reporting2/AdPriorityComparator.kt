/*
 * Orders ad unit results so that expired ones come after all others. When exactly one of two
 * results has a showing adapter, the order depends on the online flag and on whether the ranked
 * result is DISPLAYED or ENDING. Otherwise the base priority comparison decides.
 */
package ads.reporting2

import ads.result.store.AdUnitResult
import ads.result.store.AdUnitState
import ads.sort.PriorityAdComparator
import app.ads.spi.AppContextService

class AdPriorityComparator(val appContextService: AppContextService) :
    PriorityAdComparator() {
    override fun compare(first: AdUnitResult, second: AdUnitResult): Int {
        if (first.state == AdUnitState.EXPIRED && second.state != AdUnitState.EXPIRED) {
            return 1
        } else if (first.state != AdUnitState.EXPIRED && second.state == AdUnitState.EXPIRED) {
            return -1
        } else {
            // When only one adapter is showing, rank by its state depending on the offline flag
            if (first.adapter.isShowing() == second.adapter.isShowing()) {
                return super.compare(first, second)
            } else {
                // Offline, the showing result is ranked; online, the non-showing one is. Example:
                // offline with first showing in DISPLAYED gives stateRank(DISPLAYED, true) = -1,
                // so first sorts ahead.
                if (!appContextService.isOnline && first.adapter.isShowing()) {
                    return stateRank(first.state, true)
                } else if (!appContextService.isOnline && second.adapter.isShowing()) {
                    return stateRank(second.state, false)
                } else if (appContextService.isOnline && !first.adapter.isShowing()) {
                    return stateRank(first.state, true)
                } else if (appContextService.isOnline && !second.adapter.isShowing()) {
                    return stateRank(second.state, false)
                }
            }

            return super.compare(first, second)
        }
    }

    /**
     * Returns -1 to put the first result ahead and 1 to put it behind. A DISPLAYED or ENDING state
     * wins for whichever side isResult1 names: second DISPLAYED gives rank 0, hence 1.
     */
    fun stateRank(state: AdUnitState, isResult1: Boolean): Int {
        val displayed = state === AdUnitState.DISPLAYED || state === AdUnitState.ENDING

        val presentState = if (displayed) 1 else 0
        val rank = if (isResult1) presentState else (if (presentState == 1) 0 else 1)
        return if (rank == 1) -1 else 1
    }
}
