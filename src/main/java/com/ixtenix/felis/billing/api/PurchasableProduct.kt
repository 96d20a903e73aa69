package com.ixtenix.felis.billing.api

/**
 * A product extended with store details; most fields are nullable because stores may not report
 * them.
 */
public interface PurchasableProduct : InAppProduct {
    /**
     * The price as the store shows it, in the user's currency.
     * @return Non-null formatted price.
     */
    public val formattedPrice: String

    /**
     * Fee for the product transaction.
     * @return The price, or null if not available.
     */
    public val price: Double?;

    /**
     * Introductory offer fee for the product transaction.
     * @return The offer price, or null if there is no paid offer.
     */
    public val formattedIntroductoryPrice: String?
    public val introductoryPrice: Double?

    /**
     * Currency code of the product price.
     * @return The currency code, or null if not available.
     */
    public val currencyId: String?
    public val purchase: Purchase?
}
