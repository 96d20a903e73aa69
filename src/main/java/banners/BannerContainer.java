/*
 * Banner display contract that adds whether the container is adjustable.
 */
package banners;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;

import ads.view.AdDisplay;

public interface BannerContainer extends AdDisplay<BannerAdAdapter> {

    public boolean isAdjustable();
}
