/*
 * Declares suspending lookups of billing product details, for a list of products or a single
 * product; both may throw.
 */
package app.billing3

import com.android.billingclient.api.ProductDetails
import com.ixtenix.felis.billing.api.InAppProduct

interface ProductRepository {

    @Throws(Exception::class)
    suspend fun getProductDetailsList(
        products: List<InAppProduct>,
    ): List<ProductDetails>

    @Throws(Exception::class)
    suspend fun getProductDetail(product: InAppProduct): ProductDetails?
}
