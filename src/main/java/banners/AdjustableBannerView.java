/*
 * Container view for the adjustable layout. It reports -2 for both dimensions of both sizes and
 * sizes the ad slot from the adapter's AdSize2 through BannerLayoutHelper. It sets no size on the
 * label layout.
 */
package banners;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ad.type.AdSize2;
import ads.view.AdContainer;
import android.util.Pair;

public class AdjustableBannerView extends AdContainer {

    public AdjustableBannerView(Context context) {
        super(context);
    }

    @Override
    public Pair<Integer, Integer> getAdLabelSize() {
        // Unlike BannerView2, neither dimension here is a fixed number.
        return new Pair<>(Integer.valueOf(-2), Integer.valueOf(-2));
    }

    @Override
    public Pair<Integer, Integer> getAdSize() {
        return new Pair<>(Integer.valueOf(-2), Integer.valueOf(-2));
    }

    @Override
    public void configureAd(AdAdapter adAdapter, RelativeLayout adLayout) {
        BannerAdAdapter bannerAdapter = (BannerAdAdapter) adAdapter;
        // createBannerContainer is called with this view's context each time the ad is configured.
        AdSize2 adSize = bannerAdapter.createBannerContainer(getContext());
        BannerLayoutHelper.getInstance().applySize(getContext(), adLayout.getLayoutParams(), adSize);
    }

    @Override
    public void configureAdLabel(AdAdapter adAdapter, FrameLayout adLabelLayout) {
        // The cast throws ClassCastException for a non-banner adapter, and no label size is set.
        BannerAdAdapter bannerAdapter = (BannerAdAdapter) adAdapter;
    }
}
