/*
 * Receives either consent given or consent declined from the consent screen.
 */
package consent

/**
 * Told the outcome of the privacy consent screen.
 */
interface ConsentRequestListener {
    fun onConsentGiven()

    fun onConsentDeclined()
}
