/*
 * Single-method callback carrying a new consent value, usable as a lambda.
 */
package app.compliance

internal fun interface ConsentChangeCallback {
    fun onConsentChanged(consent: Boolean)
}
