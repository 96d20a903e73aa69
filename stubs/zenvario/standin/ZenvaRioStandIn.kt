// Stand-in for the anti-addiction (ZenvaRio) plug-in, which is not in the tree: it fronts an
// outside real-name and play-time service. Here every user counts as verified and allowed, no limit
// is ever reached, and the time-limit dialog is a plain alert. Found by FelisZenvaRio through
// META-INF/services.
package zenvario.standin

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import zenvario.ZenvaRio2
import zenvario.ZenvaRioUserData2

class ZenvaRioStandIn : ZenvaRio2 {

    private val allowanceState = MutableStateFlow(ZenvaRio2.AllowanceState.ALLOWED)
    private val limitReached = MutableStateFlow(false)

    /** The last scene the game reported, for a run or test to read. */
    var lastTransition: Int? = null
        private set

    override fun load(data: Unit) {}

    override suspend fun getUserData(): ZenvaRioUserData2? = null

    override fun showTimeLimitDialog(fragmentActivity: FragmentActivity) {
        AlertDialog.Builder(fragmentActivity)
            .setMessage("Play time is over for today.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showDialog(fragmentActivity: FragmentActivity, requestCode: Int) {
        showTimeLimitDialog(fragmentActivity)
    }

    override suspend fun hasReachedMonthlyLimit(price: Double): Boolean = false

    override fun getLimitReached(): StateFlow<Boolean> = limitReached

    override fun getAllowanceState(): StateFlow<ZenvaRio2.AllowanceState> = allowanceState

    override suspend fun isItemPriceExceedingLimit(price: Double): Boolean = false

    override suspend fun showZenvaRioDialog(activity: FragmentActivity) {}

    override fun updatePurchaseState(fragmentActivity: FragmentActivity, purchaseStarted: Boolean, iapId: String) {}

    override fun onGameTransition(fragmentActivity: FragmentActivity, transition: Int) {
        lastTransition = transition
    }
}
