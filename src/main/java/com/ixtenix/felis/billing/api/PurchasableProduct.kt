package com.ixtenix.felis.billing.api

/**
 * A product extended with store details; most fields are nullable because stores may not report
 * them.
 */
public interface PurchasableProduct : InAppProduct {
    /**
     * A product's title.
     * @return Product title, or null if not available.
     */
    public fun getTitle(): String?

    /**
     * Product's description.
     * @return Non-null product description.
     */
    public fun getDescription(): String

    /**
     * Fee for the product transaction.
     * @return The price, or null if not available.
     */
    public val price: Double?;

    /**
     * Original fee for the product transaction.
     * @return The original price, or null if not available.
     */
    public fun getOriginalPrice(): Double?

    /**
     * Currency code of the product price.
     * @return The currency code, or null if not available.
     */
    public fun getPriceCurrencyCode(): String?
    public fun getPurchase(): Purchase?
}
