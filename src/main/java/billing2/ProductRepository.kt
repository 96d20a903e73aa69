/*
 * Declares the product lookups used by billing: a callback data source supplies product details,
 * and suspend calls load and read them.
 */
package billing2

import app.billing.notify.ResultListener
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

interface ProductRepository {
    /**
     * The data source gets the products to look up and reports their details, or a failure,
     * through the listener.
     */
    fun setDataSource(dataSource: (products: List<InAppProduct>, ResultListener<List<InAppProductDetails>>) -> Unit)
    suspend fun loadProductDetails(products: List<InAppProduct>): List<PurchasableProduct>
    suspend fun getProduct(productId: String): InAppProduct?
    suspend fun getProductDetails(productId: String): InAppProductDetails?
    suspend fun getProducts(): List<InAppProduct>
}
