/*
 * Presents MREC ads: the ad view comes from the adapter, and attachTo moves the presenter onto a
 * new parent container, creating one IxbeVanAdView on first attach and reusing it afterwards.
 */
package app.garnenor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.adapter.ActivityAdCallback
import ads.view.AdContainerPresenter
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter

public class IxbeVanAdProvider : AdContainerPresenter<MrecAdAdapter>() {

    override fun getProviderAdView(
        adAdapter: MrecAdAdapter,
        adAdapterShowCallback: ActivityAdCallback
    ): View? {
        return adAdapter.createView(adAdapterShowCallback)
    }

    override fun attachTo(activity: Activity?, appAdContainer: ViewGroup?) {
        if (appAdContainer == null) {
            throw IllegalArgumentException("appAdContainer must not be null!")
        }

        // All children of the previous parent are removed before that parent is replaced.
        parentView?.removeAllViews()
        parentView = appAdContainer

        if (container == null) {
            container =
                IxbeVanAdView(activity)
        }
    }
}
