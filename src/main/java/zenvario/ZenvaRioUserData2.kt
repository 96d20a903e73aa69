/*
 * Holds a player id and user group; toString prints the name without the 2.
 */
package zenvario

data class ZenvaRioUserData2(val playerId: String, val userGroup: String) {
    override fun toString(): String = "ZenvaRioUserData(playerId=$playerId, userGroup=$userGroup)"
}
