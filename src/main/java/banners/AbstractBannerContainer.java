/*
 * Shared base for banner containers: it reports whether the container is the adjustable kind and
 * gets a provider's ad view by asking the banner adapter to create it.
 */
package banners;

import android.view.View;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.view.AdContainerPresenter;
import app.adapter.ActivityAdCallback;

public abstract class AbstractBannerContainer extends AdContainerPresenter<BannerAdAdapter> implements BannerContainer {

    @Override
    public boolean isAdjustable() {
        // True for AdjustableBannerContainer and any subclass of it, false for
        // StaticBannerContainer.
        return this instanceof AdjustableBannerContainer;
    }

    @Override
    public View getProviderAdView(BannerAdAdapter adAapter, ActivityAdCallback adCtx) {
        BannerAdAdapter bannerAdAdapter = (BannerAdAdapter) adAapter;
        // The view comes from the adapter, built with the given callback context.
        return bannerAdAdapter.createView(adCtx);
    }
}
