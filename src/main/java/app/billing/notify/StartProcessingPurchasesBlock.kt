package app.billing.notify

/**
 * Initialises and processes every stored purchase first, then processes each repository update as
 * it arrives.
 */
class StartProcessingPurchasesBlock(private val processor: PurchaseProcessor) {
    suspend operator fun invoke() {
        processor.purchaseRepository.getAllPurchases().forEach { purchase ->
            processor.initPurchase(purchase)
            processor.processPurchase(purchase)
        }

        // Suspends for as long as the update stream keeps emitting.
        processor.purchaseRepository.getPurchaseUpdates().collect { purchaseUpdate ->
            processor.processPurchase(purchaseUpdate)
        }
    }
}
