/*
 * Orders billing notifications around at most one pending purchase at a time. Runnables go into an
 * unlimited channel, and checkQueue drains them under the mutex only while no purchase id is
 * pending. trySetPendingPurchase claims the slot and clearPendingPurchase frees it, then starts a
 * drain. The lock guards pendingPurchase, while the mutex keeps two drains from overlapping.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import app.billing.result.PurchaseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import felis.util.addSynchronized
import felis.util.forEachSnapshot

class PurchaseNotifier(val scope: CoroutineScope) {

    val purchasesListeners: ArrayList<Billing.ProductsListener> = ArrayList()
    val purchaseListeners: ArrayList<Billing.PurchasesListener> = ArrayList()

    /**
     * Held for a whole drain, so runnables run one drain at a time.
     */
    val mutex: Mutex = Mutex()
    /**
     * Id of the purchase in progress, or null when there is none; read and written only under
     * lock.
     */
    var pendingPurchase: String? = null
    val lock = Object()

    val queue = Channel<Runnable>(Channel.UNLIMITED)

    fun addPurchaseListener(listener: Billing.PurchasesListener) {
        purchaseListeners.addSynchronized(listener)
    }

    fun addToQueue(runnable: Runnable) {
        // Send and drain share one coroutine, so a runnable queued while a purchase is pending
        // waits for the drain that clearPendingPurchase starts.
        scope.launch {
            queue.send(runnable)
            checkQueue()
        }
    }

    /**
     * Marks the product as the pending purchase; false while another purchase is pending.
     */
    fun trySetPendingPurchase(product: InAppProduct): Boolean {
        synchronized(lock) {
            if (pendingPurchase != null) return false
            pendingPurchase = product.id
            return true
        }
    }

    fun clearPendingPurchase(purchaseId: String?) {
        synchronized(lock) {
            // A null id clears whatever is pending; with "a" pending, clearing "b" keeps "a".
            if (purchaseId == null || pendingPurchase == purchaseId) {
                pendingPurchase = null
            }
        }
        // Drains even when nothing was cleared, because checkQueue checks the pending id again
        // itself.
        scope.launch {
            checkQueue()
        }
    }

    fun runOrQueue(purchaseId: String?, runnable: Runnable) {
        var id: String? = null
        synchronized(lock) {
            id = pendingPurchase
        }
        // Matching ids skip the queue, and this includes null with nothing pending. With "p1"
        // pending, "p1" runs at once but "p2" is queued.
        if (purchaseId == id) {
            scope.launch {
                runnable.run()
            }
        } else {
            addToQueue(runnable)
        }
    }

    fun notifyPurchase(product: InAppProduct, purchase: Purchase, ) {
        addToQueue(
            Runnable {
                purchaseListeners.forEachSnapshot { l: Billing.PurchasesListener ->
                    l.onPurchasesUpdated(
                        PurchaseEvent.PurchaseAcknowledged(product, purchase)
                    )
                }
            }
        )

    }

    // Runs all queued notifications, unless a purchase is still pending.
    private suspend fun checkQueue() {
        mutex.withLock {
            if (synchronized(lock) { pendingPurchase } == null) {
                // Pending is checked once, so a purchase set by a runnable during this loop does
                // not stop the drain.
                var current: Runnable?
                do {
                    // tryReceive never suspends, and an empty channel gives null, which ends the
                    // loop.
                    current = queue.tryReceive().getOrNull()
                    current?.run()
                } while (current != null)
            }
        }
    }
}
