/*
 * Connects to the billing service at most once at a time before running work. runInScope switches
 * to the scope's context, calls connect, and then runs the block. connect returns at once when
 * already connected, or waits on a pending attempt. Otherwise it makes a new deferred, attaches
 * the listener and waits. The listener callbacks run in the same scope, set connected, and then
 * complete or fail the deferred and clear it. registerListener must be called before the first
 * runInScope.
 */
package com.ixtenix.felis.billing.core

import analytics2.AnalyticsService
import android.os.SystemClock
import analytics.events.IapServiceConnectionEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import app.billing.notify.BillingMarkers

internal class PurchaseRepository(
    private val scope: CoroutineScope,
    private val analytics: AnalyticsService
) : BillingCoreHost {
    /**
     * Set by the listener callbacks: true on connect and false on error, so a later connect after
     * an error tries again.
     */
    private var connected = false
    /**
     * Non-null only while an attempt is pending, so that concurrent callers share its result
     * instead of attaching the listener twice.
     */
    private var connectDeferred: CompletableDeferred<Unit>? = null
    /**
     * lateinit, so connect throws UninitializedPropertyAccessException if registerListener has not
     * run.
     */
    private lateinit var connectionProvider: BillingCoreHost.ListenerRegistry

    override fun registerListener(connectionProvider: BillingCoreHost.ListenerRegistry) {
        this.connectionProvider = connectionProvider
    }

    override suspend fun <T> runInScope(block: suspend () -> T): T {
        return withContext(scope.coroutineContext) {
            connect()

            block()
        }
    }


    private val connectionListener: BillingServiceListener = object : BillingServiceListener {
        override fun onServiceConnected() {
            // Relaunched into scope so that the shared state is changed in the same context that
            // connect reads it from.
            scope.launch {
                FelisLog.logger.debug(BillingMarkers.BILLING_MARKER, "onServiceConnected")

                connected = true
                connectDeferred?.complete(Unit)
                connectDeferred = null
            }
        }

        override fun onError(exception: BillingServiceListener.BillingServiceException) {
            scope.launch {
                FelisLog.logger.error(BillingMarkers.BILLING_MARKER, exception.message)

                connected = false
                // Makes every await on this deferred throw the exception. The starter logs it and
                // rethrows, so the block never runs.
                connectDeferred?.completeExceptionally(exception)
                connectDeferred = null
            }
        }
    }

    private suspend fun connect() {
        if (connected) {
            return
        }
        // A connection attempt is already running; wait for its result
        val pendingDeferred = connectDeferred
        if (pendingDeferred != null) {
            pendingDeferred.await()
            return
        }
        val deferred = CompletableDeferred<Unit>()
        connectDeferred = deferred

        // Elapsed time is logged for both outcomes, for example a start at 1000 ms and a callback
        // at 1250 ms logs 250.
        val startTime = SystemClock.elapsedRealtime()
        connectionProvider.attachListener(connectionListener)
        try {
            deferred.await()
            analytics.logEventIfActive(
                IapServiceConnectionEvent(
                    SystemClock.elapsedRealtime() - startTime,
                    true,
                    null
                )
            )
        } catch (e: BillingServiceListener.BillingServiceException) {
            analytics.logEventIfActive(
                IapServiceConnectionEvent(
                    SystemClock.elapsedRealtime() - startTime,
                    false,
                    e.message
                )
            )
            throw e
        }
    }

}
