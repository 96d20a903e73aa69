package ads.unity

import android.app.Activity
import java.lang.ref.WeakReference
import com.unity3d.ads.metadata.MetaData

/**
 * Both consent keys get the same flag, and user.nonbehavioral always gets its inverse.
 */
class ConsentUpdater {
    var activity: WeakReference<Activity>? = null
    var testMode = false

    /**
     * Keeps the activity and test mode of the latest initialize call.
     */
    fun setup(activity: Activity, testMode: Boolean) {
        this.activity = WeakReference(activity)
        this.testMode = testMode
    }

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
