/*
 * Container view for static banners. It reports a 320 by 10 label and an ad area of -2 width and
 * 50 height. It sizes the ad layout through BannerLayoutHelper and sets the label's width from the
 * same kind of AdSize2 value. Each configure method asks the banner adapter for its AdSize2
 * separately, so createBannerContainer runs once per configure call.
 */
package banners;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.Objects;

import ad.type.AdSize2;
import ads.marker.LoggerProvider;
import ads.view.AdContainer;
import app.util.SdkHelper;

public class BannerView2 extends AdContainer {

    public BannerView2(Context context) {
        super(context);
    }

    @Override
    public Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(320, 10);
    }

    @Override
    public Pair<Integer, Integer> getAdSize() {
        return new Pair<>(Integer.valueOf(-2), 50);
    }

    @Override
    public void configureAd(AdAdapter adAdapter, RelativeLayout adLayout) {
        BannerAdAdapter bannerAdapter = (BannerAdAdapter) adAdapter;
        // configureAd's size comes from this call; configureAdLabel makes its own call.
        AdSize2 adSize = bannerAdapter.createBannerContainer(getContext());
        BannerLayoutHelper.getInstance().applySize(this.getContext(), adLayout.getLayoutParams(), adSize);
    }

    @Override
    public void configureAdLabel(AdAdapter adAdapter, FrameLayout adLabelLayout) {
        BannerAdAdapter bannerAdapter = (BannerAdAdapter) adAdapter;
        BannerLayoutHelper helper = BannerLayoutHelper.getInstance();
        Context context = this.getContext();
        ViewGroup.LayoutParams layoutParams = adLabelLayout.getLayoutParams();
        AdSize2 adSize = bannerAdapter.createBannerContainer(this.getContext());
        Objects.requireNonNull(helper);
        // Without layout parameters, the label keeps its size after the logger check.
        if (layoutParams == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        } else {
            // Only the width changes, never the height. Ordinal 0 gives the ad's dp width in
            // pixels, so the label spans the fixed banner. Ordinals 1 and 2 give -1, matching the
            // parent, and any other ordinal leaves the width alone.
            int ordinal = adSize.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    layoutParams.width = -1;
                }
            } else {
                layoutParams.width = SdkHelper.dpToPx(adSize.width, context);
            }
        }
    }
}
