/*
 * Keeps a persisted paid flag in SharedPreferences that is fed by two sources: verified, non-test
 * purchase successes from the purchase notifier, and the user info carried by the config. A
 * verified purchase marks the user paid and sets a persisted ignore flag, so config values that
 * arrive later are not applied. When a config download starts, the ignore flag is recomputed from
 * whether the repository still has pending purchases. When the download finishes, the config value
 * is applied unless the flag is set. Listeners are called on the main dispatcher only when the
 * stored value actually changes.
 */
package app.billing.notify

import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.config.Config
import billing2.PurchaseRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.billing.result.PurchaseEvent
import felis.util.addSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import app.config.ReportResult

class PaidUserImpl(
    purchaseNotifier: PurchaseNotifier,

    private val config: Config,

    private val purchaseRepository: PurchaseRepository,
    private val sharedPreferences: SharedPreferences,

    private val scope: CoroutineScope,
    private val mainDispatcher: dagger.Lazy<CoroutineDispatcher>
) : PaidUser {

    private val listeners = arrayListOf<Billing.BillingStatusListener>()

    init {
        val purchasesListener = object : Billing.PurchasesListener {
            override fun onPurchasesUpdated(update: PurchaseEvent) {
                // Only successful purchases with verification data present and valid count; a null
                // verificationData leaves the state unchanged.
                if (update is PurchaseEvent.PurchaseSuccess && update.purchase.verificationData?.isValid == true) {
                    if (!update.purchase.isTest()) {
                        setPaid(true)
                        // This stays in force only until the next config download starts, which
                        // overwrites the flag with the pending-purchase check.
                        ignoreConfigUpdate = true
                    }
                }
            }
        }

        // Idle recomputes the ignore flag, Done applies the config value, and every other state is
        // ignored.
        config.configLiveData.observeForever { reportResult ->
            when (reportResult) {
                ReportResult.Idle -> {
                    onConfigDownloadStarted()
                }
                ReportResult.Done -> {
                    updateValueFromConfig()
                }
                else -> Unit
            }
        }

        purchaseNotifier.addPurchaseListener(purchasesListener)

        // Applies whatever user info the config already holds when the object is constructed.
        updateValueFromConfig()
    }

    // While set, values from the config don't change the paid state.
    private var ignoreConfigUpdate: Boolean
        get() = sharedPreferences.getBoolean(
            IGNORE_CONFIG_UPDATE_PREF_KEY,
            IGNORE_CONFIG_UPDATE_PREF_DEFAULT
        )
        set(value) {
            sharedPreferences.edit {
                putBoolean(
                    IGNORE_CONFIG_UPDATE_PREF_KEY,
                    value
                )
            }
        }

    /**
     * For example, with a purchase still pending the flag stays true, so the following Done keeps
     * the paid state; with none pending, the config decides again.
     */
    private fun onConfigDownloadStarted() {
        scope.launch {
            ignoreConfigUpdate = purchaseRepository.hasPendingPurchases()
        }
    }

    private fun setPaid(isPaid: Boolean) {
        // Writes and notifies only on a real change: if true is stored, setPaid(true) does
        // nothing.
        if (sharedPreferences.getBoolean(IS_PAID_USER_PREF_KEY, IS_PAID_USER_PREF_DEFAULT) != isPaid) {
            sharedPreferences.edit {
                putBoolean(IS_PAID_USER_PREF_KEY, isPaid)
            }
            // The main dispatcher is resolved lazily and is first needed when the value first
            // changes.
            scope.launch(mainDispatcher.get()) {
                listeners.forEachSnapshot {
                    it.onStatusChanged(isPaid)
                }
            }
        }
    }

    private fun updateValueFromConfig() {
        scope.launch {
            // This check runs inside the coroutine, so it sees the flag as it is at execution
            // time, not at launch.
            if (ignoreConfigUpdate) {
                return@launch
            }
            // Null user info leaves the stored value as it was.
            config.getUserInfo()?.let {
                setPaid(it.isPayingUser)
            }
        }
    }

    override fun removeListener(listener: Billing.BillingStatusListener) {
        listeners.removeSynchronized(listener)
    }

    override fun addListener(listener: Billing.BillingStatusListener) {
        listeners.addSynchronized(listener)
    }

    override val isPaid: Boolean
        get() = sharedPreferences.getBoolean(IS_PAID_USER_PREF_KEY, IS_PAID_USER_PREF_DEFAULT)

    companion object {

        private const val IGNORE_CONFIG_UPDATE_PREF_KEY = "PaidUser.ignoreConfigUpdate"
        private const val IGNORE_CONFIG_UPDATE_PREF_DEFAULT = false

        private const val IS_PAID_USER_PREF_KEY = "PaidUser.isPaidUser"
        private const val IS_PAID_USER_PREF_DEFAULT = false
    }
}
