/*
 * Names the ways an adapter config can integrate its network, each with an id string.
 */
package app.factory

/**
 * How an adapter config wants its network integrated; the config names it by [id].
 */
enum class FactoryImplementation(val id: String) {
    DEFAULT("default"),
    MEDIATION("mediation"),
    S2S("s2s"),
    HB("hb"),
    HB_LOADER("hb-loader"),
    HB_RENDERER("hb-renderer"),
    TM("tm"),
    OFFLINE("offline");

    companion object {
        /**
         * Matches the id or the constant name, ignoring case; an unknown or null value gives
         * [DEFAULT].
         */
        @JvmStatic
        fun fromId(value: String?): FactoryImplementation =
            values().firstOrNull { it.id.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) } ?: DEFAULT
    }
}
