/*
 * Acts as a raw-typed injection factory whose get() returns Object, so callers must cast the
 * result to AdInventoryBundle themselves. Nothing is cached between calls, and whatever each
 * provider returns is handed directly to the bundle constructor.
 */
package inventory.fullscreen;

import com.ixtenix.felis.inventory.AdInventoryBundle;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;

import app.ads.fullscreen.FullScreenAdInventory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Assembles an AdInventoryBundle from a banner, an interstitial and a medium rectangle, fetching
 * each from its provider anew on every get() call.
 */
public final class InventoryFactory implements Factory {
    public final Provider<Banner> bannerProvider;
    /**
     * Holds the full-screen interstitial source, despite the generic field name.
     */
    public final Provider<FullScreenAdInventory> dataProvider;
    public final Provider<MediumRectangle> mediumRectangleProvider;

    public InventoryFactory(Provider<Banner> bannerProvider, Provider<FullScreenAdInventory> dataProvider, Provider<MediumRectangle> mediumRectangleProvider) {
        this.bannerProvider = bannerProvider;
        this.dataProvider = dataProvider;
        this.mediumRectangleProvider = mediumRectangleProvider;
    }

    @Override
    public Object get() {
        Banner banner = this.bannerProvider.get();
        // The local shadows the field name but holds the FullScreenAdInventory instance.
        FullScreenAdInventory dataProvider = this.dataProvider.get();
        MediumRectangle mediumRectangle = this.mediumRectangleProvider.get();

        // The constructor arguments keep the order banner, full-screen inventory, medium
        // rectangle.
        return new AdInventoryBundle(banner, dataProvider, mediumRectangle);
    }
}
