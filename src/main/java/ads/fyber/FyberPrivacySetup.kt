/*
 * Pushes privacy settings into the Fyber SDK. It first sets optional user targeting params, then
 * sends a consent signal chosen by the jurisdiction that the legislation service reports.
 */
package ads.fyber

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveUserConfig
import ads.marker.LoggerProvider
import app.verification.PrivacyRegulation
import app.ads.AppServices

object FyberPrivacySetup {
	@JvmStatic
	fun applyConsent(appServices: AppServices, consentAge: Boolean, childDirected: Boolean) {
		// User params are set only when childDirected is true, and they are null when consentAge
		// is false. Otherwise gender comes from the label "m" or "f", and age is used only if it
		// parses as an Int, so an age of "abc" is skipped.
		if (childDirected) {
			val userParams = if (consentAge) {
				InneractiveUserConfig().apply {
					when (appServices.legislationService.getSubjectData("Fyber").label) {
						"m" -> InneractiveUserConfig.Gender.MALE
						"f" -> InneractiveUserConfig.Gender.FEMALE
						else -> null
					}?.let { setGender(it) }

					appServices.legislationService.getSubjectData("Fyber").age?.toIntOrNull()?.let { setAge(it) }
				}
			} else null

			InneractiveAdManager.setUserParams(userParams)
		}

		// GDPR and LGPD receive consentAge as a boolean. Any other jurisdiction gets one of two US
		// privacy strings, chosen by consentAge.
		when (appServices.legislationService.getJurisdiction()) {
			PrivacyRegulation.GDPR -> {
				InneractiveAdManager.setGdprConsent(consentAge)
				LoggerProvider.getLogger()
			}
			PrivacyRegulation.LGPD -> {
				InneractiveAdManager.setLgpdConsent(consentAge)
				LoggerProvider.getLogger()
			}
			else -> {
				LoggerProvider.getLogger()
				if (!consentAge) {
					LoggerProvider.getLogger()
					InneractiveAdManager.currentAudienceAppliesToCoppa()
				}
				LoggerProvider.getLogger()
				LoggerProvider.getLogger()
				InneractiveAdManager.setUSPrivacyString(if (consentAge) "1YNN" else "1YYN")
			}
		}

		LoggerProvider.getLogger()
	}
}
