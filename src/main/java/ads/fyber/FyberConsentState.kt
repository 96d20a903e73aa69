/*
 * Process-wide SDK init flag and recorded consent, shared by every Fyber adapter.
 */
package ads.fyber

import app.adapter.IbaState

object FyberConsentState {
	@JvmField
	var initialized = false

	@JvmField
	var consentState = IbaState.IBA_NOT_SET
}
