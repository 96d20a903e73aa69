package ads.unity

import android.app.Activity
import com.unity3d.ads.metadata.MetaData

/**
 * Both consent keys get the same flag, and user.nonbehavioral always gets its inverse.
 */
class ConsentUpdater {
    /**
     * Apply consent status to MetaData
     */
    fun applyConsent(activity: Activity, consentChecked: Boolean) {
        val consentAd = MetaData(activity.applicationContext)
        consentAd["privacy.consent"] = consentChecked
        consentAd["gdpr.consent"] = consentChecked

        consentAd["privacy.mode"] = "mixed"
        consentAd["user.nonbehavioral"] = !consentChecked

        consentAd.commit()
    }
}
