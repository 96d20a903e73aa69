/*
 * Drives the app's BillingBinding through purchases, consumes and product reloads. Each test
 * launches the program through ProgramStart with a mock verification endpoint and seeds
 * PlayStoreStandIn. It then waits for the messages the engine receives through UnityPlayer. The
 * valid flag is read each time the endpoint answers, so flipping it between purchases changes the
 * verdict of the next one.
 */
package com.ixtenix.engine.billing.felis

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import billing.google.PlayStoreStandIn
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The engine's purchaseManagerWrapper of the started program, over the Play Store stand-in and the local verification server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"], shadows = [PlayStoreStandIn.ShadowBuilder::class])
class FelisBillingBindingTest {

    /**
     * Product id that the purchase test seeds and buys.
     */
    private val coins = "com.ixtenix.hank2.coins"

    /** Whether the verification server accepts the purchases it is sent. */
    private var valid = false

    private fun billing(): BillingBinding {
        PlayStoreStandIn.reset()
        return ProgramStart.launch("", "/rest/iap/v1/verify" to { _ ->
            // The server then counts the user as paying in the config, which the app refreshes after a verification.
            if (valid) ProgramStart.config = ""","uD":{"iPU":true}"""
            // The verdict travels in the JSON body: 200 when valid is set, otherwise 403. The HTTP
            // status stays MockResponse's default.
            MockResponse().setBody("""{"responseCode":${if (valid) 200 else 403}}""")
        }).getPurchaseManagerWrapper()
    }

    /** Waits for the engine's [count]th product list that holds [text]. */
    private fun awaitProducts(count: Int, text: String) = ProgramStart.await("product list $count with $text") {
        // Counts every _OnProductsLoaded message that contains the text, so a count of 2 needs a
        // second load, not the first load seen twice.
        UnityPlayer.getSentMessages().filter { it.method == "_OnProductsLoaded" && it.message.contains(text) }.size >= count
    }

    @Test
    fun onlyAPurchaseTheServerVerifiesMakesTheUserPaidAndItsConsumeReachesThePlayStore() {
        val billing = billing()
        PlayStoreStandIn.setProduct(coins, 1_990_000, "EUR", "€1.99")
        billing.requestProductDetails(arrayOf(coins))
        awaitProducts(1, "€1.99")
        buy(billing, "token-1")
        assertFalse(billing.isPaidUser())
        // Takes effect from the second purchase on: its verification answers 200 and also sets the
        // config that marks the user as paying.
        valid = true
        buy(billing, "token-2")
        assertTrue(billing.isPaidUser())
    }

    /**
     * Buys the coins, which the Play Store answers with [token], and consumes them: the server
     * verifies the purchase, the Play Store takes the consume and the engine hears each answer.
     */
    private fun buy(billing: BillingBinding, token: String) {
        // The order id is the token with a "GPA." prefix, so "token-1" gets "GPA.token-1".
        PlayStoreStandIn.setPurchase(coins, "GPA.$token", token)
        billing.purchase(coins, null)
        // The expected payload carries the product id, the order id and the valid flag at call
        // time. For example, "token-1" with valid false gives transactionId "GPA.token-1" and
        // "valid":false.
        val answer = """({"id":"$coins","transactionId":"GPA.$token","valid":$valid})"""
        ProgramStart.awaitSent("NativeInterface._OnPurchaseSuccess$answer")
        // The verification request must carry the purchase token as its "id".
        ProgramStart.awaitRequest("/rest/iap/v1/verify", "\"id\":\"$token\"")
        billing.consume(coins)
        ProgramStart.awaitSent("NativeInterface._OnPurchaseConsumed$answer")
        assertEquals(token, PlayStoreStandIn.consumedTokens.last())
    }

    @Test
    fun productsLoadedBeforeAreLoadedAgainWhenTheAppResumes() {
        val billing = billing()
        PlayStoreStandIn.setProduct("com.ixtenix.hank2.gems", 990_000, "EUR", "€0.99")
        billing.requestProductDetails(arrayOf("com.ixtenix.hank2.gems"))
        awaitProducts(1, "€0.99")
        // The app goes to the background and comes back, as Android's process lifecycle reports it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Dropping the registry from RESUMED to CREATED dispatches ON_PAUSE and ON_STOP, and
        // raising it back to RESUMED dispatches ON_START and ON_RESUME.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.RESUMED
        // Needs a second _OnProductsLoaded message with the same price, which only a reload
        // produces.
        awaitProducts(2, "€0.99")
    }

    @Test
    fun subscriptionCenterOpensTheStoresSubscriptionPageOfTheProduct() {
        val activity = ProgramStart.launch()
        val billing = activity.getPurchaseManagerWrapper()
        assertTrue(billing.isSubscriptionCenterAvailable())
        billing.openSubscriptionCenter("com.ixtenix.hank2.subscription.month")
        // Runs the posted main-looper work, so the view intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent must open the store's subscriptions page with the product as its sku
        // parameter and the app's package as its package parameter.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=com.ixtenix.hank2.subscription.month&package=com.ixtenix.hank2",
            intent.dataString
        )
    }
}
