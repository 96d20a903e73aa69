/*
 * Pairs a gapiPlayerId with an ageGroup, which is a var and can change after the object is
 * created.
 */
package app.config

data class ZenvaRioUser(
    val gapiPlayerId: String,
    var ageGroup: String,
)
