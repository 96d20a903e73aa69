package ad.type

/**
 * Each label is an external string that can differ from the constant name, e.g. REWARDED maps to
 * "video" and NATIVE to "ixbenia".
 */
enum class AdType(val label: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("video"),
    NATIVE("ixbenia"),
    MREC("mrec"),
    SPLASH("splash"),
    HOT_SPLASH("hotsplash"),
    AUTO_NEWS("zenmevia"),
    MANUAL_NEWS("talbevio"),
    DREAM_BUBBLE("ixbevan");

    // True when this type is one of the given types
    fun contains(vararg adTypes: AdType): Boolean {
        // An empty argument list always yields false.
        for (adType in adTypes) {
            if (this === adType) {
                return true
            }
        }
        return false
    }
}
