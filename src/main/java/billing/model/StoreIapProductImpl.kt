/*
 * Immutable PurchasableProduct combining store listing details with an optional purchase. The
 * formatted price is always present, while the numeric price, introductory price and currency may
 * be null.
 */
package billing.model

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.billing.api.Purchase

data class StoreIapProductImpl(
    override val id: String,
    override val type: InAppProduct.InAppProductType,
    override val formattedPrice: String,
    override val price: Double?,
    override val formattedIntroductoryPrice: String?,
    override val introductoryPrice: Double?,
    override val currencyId: String?,
    override val purchase: Purchase?
) : PurchasableProduct
