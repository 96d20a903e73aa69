/*
 * Singleton facade for ZenvaRio2 that forwards every call to an implementation found through
 * ServiceLoader. The implementation is located and loaded on the first call that touches service.
 * When none is bundled, calls do nothing, getters return null and the limit checks return false.
 */
package zenvario

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow
import java.util.ServiceLoader

object FelisZenvaRio : ZenvaRio2 {

    // Loads the optional implementation; more than one bundled implementation is an error
    private val serviceLazy: Lazy<ZenvaRio2?> =
        lazy {
            val iterator = ServiceLoader.load(
                ZenvaRio2::class.java,
                ZenvaRio2::class.java.classLoader
            ).iterator()
            val services = ArrayList<ZenvaRio2>()
            while (iterator.hasNext()) {
                val loaded = iterator.next()
                // Each found implementation is loaded before being kept, so a second one is loaded
                // before the error below is thrown.
                loaded.load(Unit)
                services.add(loaded)
            }
            if (services.size > 1) {
                throw IllegalStateException(
                    "Multiple implementations available when expecting only one for: '" +
                        ZenvaRio2::class.java.name + "'"
                )
            }
            // Null when no implementation is bundled.
            services.firstOrNull()
        }

    /**
     * If loading throws, Kotlin's lazy caches nothing, so the next access retries the whole
     * search.
     */
    val service get() = serviceLazy.value

    /**
     * The facade needs no setup; the delegates are loaded inside serviceLazy instead.
     */
    override fun load(arg: Unit) {
        /* no-op */
    }

    override fun updatePurchaseState(
        fragmentActivity: FragmentActivity,
        purchaseStarted: Boolean,
        iapId: String,
    ) {
        service?.updatePurchaseState(fragmentActivity, purchaseStarted, iapId)
    }

    override suspend fun isItemPriceExceedingLimit(price: Double): Boolean {
        // Without an implementation, prices are never reported as over the limit.
        return service?.isItemPriceExceedingLimit(price) ?: false
    }

    override fun getAllowanceState(): StateFlow<ZenvaRio2.AllowanceState>? {
        return service?.getAllowanceState()
    }

    override fun getLimitReached(): StateFlow<Boolean>? {
        return service?.getLimitReached()
    }

    override suspend fun hasReachedMonthlyLimit(price: Double): Boolean {
        return service?.hasReachedMonthlyLimit(price) ?: false
    }

    override suspend fun showZenvaRioDialog(activity: FragmentActivity) {
        service?.showZenvaRioDialog(activity)
    }

    override suspend fun getUserData(): ZenvaRioUserData2? {
        return service?.getUserData()
    }

    override fun showTimeLimitDialog(fragmentActivity: FragmentActivity) {
        service?.showTimeLimitDialog(fragmentActivity)
    }

    override fun showDialog(fragmentActivity: FragmentActivity, requestCode: Int) {
        service?.showDialog(fragmentActivity, requestCode)
    }

    override fun onGameTransition(fragmentActivity: FragmentActivity, transition: Int) {
        service?.onGameTransition(fragmentActivity, transition)
    }
}
