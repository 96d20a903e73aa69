/*
 * Turns the banner view's load outcome into calls to the caller's lambdas. On success, the view
 * supplied at construction is passed to loaded, whatever ids the SDK reports. On failure, failed
 * gets the SDK message paired with an error from MediationErrorMapper(2). Impression, click,
 * full-screen and close events are ignored.
 */
package mobvista.rewarded

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import errors.AdErrorInfo
import mediation.MediationErrorMapper

class BannerListener(
    private val loaded: (MBBannerView) -> Unit,
    private val view: MBBannerView,
    private val failed: (Pair<String, AdErrorInfo>) -> Unit,
) : BannerAdListener {
    override fun onLoadSuccessed(p0: MBridgeIds?) {
        loaded(view)
    }

    override fun onLoadFailed(
        p0: MBridgeIds,
        p1: String,
    ) {
        // The first element of the pair is the SDK's raw message; the second is the mapped
        // AdErrorInfo.
        failed(
            Pair(
                p1,
                MediationErrorMapper(2).mapError(p1, "Mobvista ad load failed."),
            ),
        )
    }

    override fun onLogImpression(p0: MBridgeIds?) {
    }

    override fun onClick(p0: MBridgeIds?) {
    }

    override fun onLeaveApp(p0: MBridgeIds?) {
    }

    override fun showFullScreen(p0: MBridgeIds?) {
    }

    override fun closeFullScreen(p0: MBridgeIds?) {
    }

    /**
     * Closing is not reported, so only the load outcome leaves this listener.
     */
    override fun onCloseBanner(p0: MBridgeIds?) {
    }
}
