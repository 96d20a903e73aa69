package app.config

/**
 * countryCode and zenvaRioUser may be null when the information is unavailable.
 */
data class UserInfo(
    val isPayingUser: Boolean,
    val isH: Boolean,
    val countryCode: String?,
    val zenvaRioUser: ZenvaRioUser?,
)
