/*
 * Holds the app and placement IDs that Pangle needs.
 */
package app.ads.init

data class PanglePlacementData(
    val appId: String,
    val placementId: String
) {
    companion object {
        /**
         * A missing key or a null value becomes an empty string instead of failing.
         */
        fun parse(data: Map<String, String?>) = PanglePlacementData(
            data["appId"].orEmpty(),
            data["placement"].orEmpty()
        )
    }
}
