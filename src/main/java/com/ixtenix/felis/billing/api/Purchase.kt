package com.ixtenix.felis.billing.api

/**
 * Describes one store transaction; only pending and purchased states are modelled.
 */
public interface Purchase {
    public val state: PurchaseState

    /**
     * Purchase state's indication if the purchase is already acknowledged.
     * @return true if the purchase is acknowledged, false otherwise.
     */
    public val isConfirmed: Boolean

    /**
     * The purchase transaction id that can be used to recognize the transaction.
     * @return Non-null id representing the transaction
     */
    public val transactionId: String

    public val isPromotional: Boolean

    /**
     * A purchase without a store order (license test or promo code) is no paid purchase.
     */
    public fun isTest(): Boolean = isPromotional

    /**
     * Null when no verification result is available for this purchase.
     */
    public val verificationData: PurchaseVerificationData?

    public enum class PurchaseState {
        // Pending means payment is not complete, so the content should not be granted yet.
        Pending,
        Purchased
    }

    public interface PurchaseVerificationData {
        public val isValid: Boolean
        /**
         * Null when the price could not be determined during verification.
         */
        public val purchasePrice: PriceInfo?

        public interface PriceInfo {
            public val price: Double

            public fun getCurrencyCode(): String
        }
    }
}
