package app.garnenor

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import ads.view.AdContainer
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import android.util.Pair

class IxbeVanAdView(context: Context?) : AdContainer<MrecAdAdapter>(context) {

    // Dream bubble ads have no label to configure.
    override fun configureAdLabel(adAdapter: MrecAdAdapter, internalAdView: FrameLayout) {
    }

    // Dream bubble ads need no extra layout configuration.
    override fun configureAd(adAdapter: MrecAdAdapter, internalAdView: RelativeLayout) {
    }

    /**
     * The ad view fills its parent container in both dimensions.
     */
    override fun getAdSize(): Pair<Int, Int> {
        return Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A zero size reserves no space for a label, matching the empty label configuration.
     */
    override fun getAdLabelSize(): Pair<Int, Int> {
        return Pair(0, 0)
    }
}
