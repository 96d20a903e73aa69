/*
 * Runs server verification of one stored purchase as background work. schedule serializes the
 * product details and the purchase to JSON under two keys. process parses both back with the
 * component's serializer and passes them with the retry count to billingStorage().verifyPurchase.
 * The work is unique per purchase id, so a second schedule replaces the pending job, and cancel
 * must be given the same purchase.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.json.JsonSerializer
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * Verifies a stored purchase with the verification server through the purchase processor.
 */
class VerificationBackgroundWorker(context: Context, params: WorkerParameters) :
    BackgroundWorker(context, params) {

    override suspend fun process(retryCount: Int) {
        val jsonParser = component.playerIdentityProvider.get()
        // A missing key fails on !! and a null parse fails checkNotNull, so bad input throws
        // before anything is verified.
        val productDetails = checkNotNull(jsonParser.fromJson(InAppProductDetails::class.java, inputData.getString(KEY_PRODUCT_DETAILS)!!))
        val purchase = checkNotNull(jsonParser.fromJson(Purchase::class.java, inputData.getString(KEY_PURCHASE)!!))
        component.billingStorage().verifyPurchase(productDetails, purchase, retryCount)
    }

    companion object {
        private const val KEY_PRODUCT_DETAILS = "productDetails"
        private const val KEY_PURCHASE = "purchase"

        private fun workName(purchase: Purchase) = "billing-verification-${purchase.id}"

        fun schedule(context: Context, jsonParser: JsonSerializer, productDetails: InAppProductDetails, purchase: Purchase) {
            val request = OneTimeWorkRequestBuilder<VerificationBackgroundWorker>()
                .setInputData(
                    workDataOf(
                        KEY_PRODUCT_DETAILS to jsonParser.toJson(InAppProductDetails::class.java, productDetails),
                        KEY_PURCHASE to jsonParser.toJson(Purchase::class.java, purchase),
                    )
                )
                .build()
            // REPLACE cancels any unfinished job queued under billing-verification-<id>, so only
            // the newest input runs.
            WorkManager.getInstance(context).enqueueUniqueWork(workName(purchase), ExistingWorkPolicy.REPLACE, request)
        }

        fun cancel(context: Context, purchase: Purchase) {
            WorkManager.getInstance(context).cancelUniqueWork(workName(purchase))
        }
    }
}
