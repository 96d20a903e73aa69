/*
 * Builds an InAppProduct from a product id string, picking its type by case-sensitive substring
 * checks on the id, with Consumable as the fallback.
 */
package app.billing.inapp

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.api.InAppProductImpl

fun String.createInAppProduct(): InAppProduct = InAppProductImpl(
    id = this,
    type = when {
        // Checked first, so an id holding both "subscription" and a non-consumable keyword such as
        // "unlock" becomes a Subscription.
        contains("subscription") -> InAppProductType.Subscription
        // "unlimited" only counts when the id has no underscore: "unlimited" is NonConsumable,
        // while "unlimited_5" falls through to Consumable.
        contains("infinite") ||
                contains("unlock") ||
                contains("upgrade") ||
                contains("character") ||
                contains("double") ||
                contains("puzzles") ||
                (contains("unlimited") && !contains("_")) ||
                contains("build") ||
                contains("removeads") -> InAppProductType.NonConsumable
        else -> InAppProductType.Consumable
    }
)
