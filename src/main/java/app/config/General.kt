/*
 * Holds an optional client country code and a private first-install flag, which is read through
 * isFirstInstall().
 */
package app.config

data class General(
    val clientCountryCode: String?,
    private val isFirstInstall: Boolean,
) {

    fun isFirstInstall(): Boolean {
        return isFirstInstall
    }
}
