/*
 * Declares the billing calls the engine makes; the results of purchases and detail requests arrive
 * later as engine messages, not as return values.
 */
package com.ixtenix.engine.billing

/**
 * In-app billing as the engine and the app's ad and game-wall code see it.
 */
interface BillingBinding {
    fun isPaidUser(): Boolean

    /**
     * Starts the store's purchase flow for the product; the outcome comes back as engine messages.
     */
    fun purchase(productId: String, tokenForPersonalizedAds: String?)

    /**
     * Loads the store details (prices) of the products; they come back in one engine message.
     */
    fun requestProductDetails(productIds: Array<String>)

    /**
     * Tells billing that the engine has handed out the content of a purchased product.
     */
    fun consume(productId: String)

    /**
     * Lets the engine check, before offering openSubscriptionCenter, whether the subscription
     * center can be opened.
     */
    fun isSubscriptionCenterAvailable(): Boolean

    fun openSubscriptionCenter(productId: String?)
}
