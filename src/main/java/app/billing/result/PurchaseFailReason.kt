package app.billing.result

/**
 * Why a purchase did not complete: cancelled by the user, or failed with a cause.
 */
internal sealed class PurchaseFailReason {

    object PurchaseCanceled : PurchaseFailReason()

    /**
     * Holds the throwable that caused the failure.
     */
    class Failed(val exception: Throwable) : PurchaseFailReason()
}
