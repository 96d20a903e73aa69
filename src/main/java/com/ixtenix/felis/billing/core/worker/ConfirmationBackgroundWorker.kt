/*
 * Runs the store confirmation of one purchase as background work. schedule packs the purchase as
 * JSON, plus the product id and the type name, into the work input. process rebuilds them and
 * passes them with the retry count to billingStorage().confirmPurchase. The work name is unique
 * per purchase id, so a second schedule replaces the queued job and cancel removes it.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.json.JsonSerializer
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Confirms a purchase on the store (consume or acknowledge) through the purchase processor.
 */
class ConfirmationBackgroundWorker(context: Context, params: WorkerParameters) :
    BackgroundWorker(context, params) {

    override suspend fun process(retryCount: Int) {
        val jsonParser = component.playerIdentityProvider.get()
        // A missing key fails on !! and a null parse fails checkNotNull, so bad input throws
        // before any confirmation starts.
        val purchase = checkNotNull(jsonParser.fromJson(Purchase::class.java, inputData.getString(KEY_PURCHASE)!!))
        // The type is rebuilt with valueOf from the name that schedule wrote; a name outside
        // InAppProductType throws IllegalArgumentException.
        val product = InAppProductImpl(
            inputData.getString(KEY_PRODUCT_ID)!!,
            InAppProduct.InAppProductType.valueOf(inputData.getString(KEY_PRODUCT_TYPE)!!)
        )
        component.billingStorage().confirmPurchase(purchase, product, retryCount)
    }

    companion object {
        private const val KEY_PURCHASE = "purchase"
        private const val KEY_PRODUCT_ID = "productId"
        private const val KEY_PRODUCT_TYPE = "productType"

        /**
         * Purchase id 42 gives billing-confirmation-42; the prefix keeps this job apart from the
         * verification job for the same purchase.
         */
        private fun workName(purchase: Purchase) = "billing-confirmation-${purchase.id}"

        fun schedule(context: Context, jsonParser: JsonSerializer, purchase: Purchase, product: InAppProduct) {
            val request = OneTimeWorkRequestBuilder<ConfirmationBackgroundWorker>()
                .setInputData(
                    workDataOf(
                        KEY_PURCHASE to jsonParser.toJson(Purchase::class.java, purchase),
                        KEY_PRODUCT_ID to product.id,
                        KEY_PRODUCT_TYPE to product.type.name,
                    )
                )
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(workName(purchase), ExistingWorkPolicy.REPLACE, request)
        }

        fun cancel(context: Context, purchase: Purchase) {
            WorkManager.getInstance(context).cancelUniqueWork(workName(purchase))
        }
    }
}
