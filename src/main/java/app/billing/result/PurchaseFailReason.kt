package app.billing.result

/**
 * Why a purchase did not complete: cancelled by the user, timed out or failed with a cause.
 */
sealed class PurchaseFailReason {

    object PurchaseCanceled : PurchaseFailReason()

    /**
     * Holds the throwable that caused the failure.
     */
    class Failed(val exception: Throwable) : PurchaseFailReason()

    /**
     * No result came back from the store in time.
     */
    class Timeout(val exception: Throwable) : PurchaseFailReason()
}
