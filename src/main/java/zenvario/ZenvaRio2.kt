/*
 * Contract for an optional spending and play-time limit feature. It exposes user data, limit
 * checks and allowance state for purchases, dialogs shown on a FragmentActivity, and hooks for
 * purchase progress and scene changes. The StateFlow getters may return null when no state is
 * available. load(Unit) comes from Loader and is called once before use.
 */
package zenvario

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow
import util.loader.Loader

interface ZenvaRio2 : Loader<Unit> {

    /**
     * UNDEFINED is the state before allowed or blocked has been determined.
     */
    enum class AllowanceState {
        UNDEFINED,
        ALLOWED,
        BLOCKED,
    }

    suspend fun getUserData(): ZenvaRioUserData2?

    fun showTimeLimitDialog(fragmentActivity: FragmentActivity)

    fun showDialog(fragmentActivity: FragmentActivity, requestCode: Int)

    suspend fun hasReachedMonthlyLimit(price: Double): Boolean

    /**
     * Emits true once the spending limit has been reached.
     */
    fun getLimitReached(): StateFlow<Boolean>?

    fun getAllowanceState(): StateFlow<AllowanceState>?

    suspend fun isItemPriceExceedingLimit(price: Double): Boolean

    /**
     * Suspends, so it can wait on the dialog or on data before showing it.
     */
    suspend fun showZenvaRioDialog(activity: FragmentActivity)

    fun updatePurchaseState(
        fragmentActivity: FragmentActivity,
        purchaseStarted: Boolean,
        iapId: String,
    )

    /**
     * Told when the game moves to another scene, so play time is counted for the right one.
     */
    fun onGameTransition(fragmentActivity: FragmentActivity, transition: Int)

}
