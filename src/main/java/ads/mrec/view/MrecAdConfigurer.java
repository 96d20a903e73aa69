/*
 * Ad container for MrecAdAdapter ads that reports a fixed ad size of 300 by 250 and a label area
 * of 300 by 10. Both configure methods require the adapter to be an MrecAdAdapter.
 */
package ads.mrec.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.view.AdContainer;

import android.util.Pair;

public class MrecAdConfigurer extends AdContainer {
    public MrecAdConfigurer(Context context) {
        super(context);
    }

    @Override
    public void configureAd(AdAdapter adAdapter, RelativeLayout layout) {
        // Passing any other kind of AdAdapter fails here with a ClassCastException.
        MrecAdAdapter mrecAdAdapter = (MrecAdAdapter) adAdapter;
    }

    @Override
    public void configureAdLabel(AdAdapter adAdapter, FrameLayout frameLayout) {
        MrecAdAdapter mrecAdAdapter = (MrecAdAdapter) adAdapter;
    }

    @Override
    public Pair<Integer, Integer> getAdLabelSize() {
        // The first value, 300, matches the width of the ad size below, so the label spans the
        // full ad width.
        return new Pair<>(300, 10);
    }

    @Override
    public Pair<Integer, Integer> getAdSize() {
        return new Pair<>(300, 250);
    }
}
