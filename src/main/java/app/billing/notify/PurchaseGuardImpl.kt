/*
 * Accumulates the prices of non-test products into a monthly total stored in SharedPreferences. A
 * purchase listener adds each price when product details load. The stored month is compared only
 * at construction, and a mismatch resets the total to zero.
 */
package app.billing.notify

import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.billing.api.Billing
import java.util.Calendar
import app.billing.result.PurchaseEvent

/**
 * Keeps track of how much was spent on purchases in the current month.
 */
class PurchaseGuardImpl(purchaseNotifier: PurchaseNotifier,
                        private val sharedPreferences: SharedPreferences
) : WasteGuard {

    init {
        val purchaseListener = object : Billing.PurchasesListener {

            override fun onPurchasesUpdated(update: PurchaseEvent) {
               // The amount is added when product details are loaded, not when a purchase
               // succeeds, and an entry whose price is null adds nothing.
               if (update is PurchaseEvent.ProductDetailsLoaded) {
                   if(!update.purchase.isTest())
                   update.details.price?.toDouble()?.let {
                       updateCurrentWasted(it)
                   }
               }
            }
        }
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        // reset the wasted amount if the month changed
        if (currentMonth != sharedPreferences.getInt(CURRENT_MONTH_PREF_KEY, CURRENT_MONTH_PREF_DEFAULT)) {
            sharedPreferences.edit {
                putInt(CURRENT_MONTH_PREF_KEY, currentMonth)
                putFloat(WASTED_PREF_KEY, WASTED_PREF_DEFAULT)
            }
        }

        purchaseNotifier.addPurchaseListener(purchaseListener)
    }

    /**
     * Adds the price of the purchase to the amount wasted this month.
     */
    private fun updateCurrentWasted(price: Double) {
        sharedPreferences.edit {
            // The current total is read before the edit is applied, so a price of 2.5 on a stored
            // 10.0 stores 12.5 as a Float.
            val wasted = sharedPreferences.getFloat(WASTED_PREF_KEY, WASTED_PREF_DEFAULT)
            putFloat(WASTED_PREF_KEY, wasted + price.toFloat())
        }
    }
    companion object {
        private val CURRENT_MONTH_PREF_KEY = "PurchaseGuard.currentMonth"
        private val CURRENT_MONTH_PREF_DEFAULT = -1

        private val WASTED_PREF_KEY = "PurchaseGuard.wasted"
        private val WASTED_PREF_DEFAULT = 0.0f
    }
}
