package billing.request

import billing.model.InAppPurchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * One purchase to verify with the server, with the product details its price is read from. The
 * raw purchase and state data are merged into the request body when present.
 */
data class VerificationRequest(
    val productDetails: InAppProductDetails,
    val purchase: InAppPurchase,
    val subscriptionId: String? = null,
    val purchaseData: String? = null,
    val stateData: String? = null,
)
