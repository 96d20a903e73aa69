package inventory.fullscreen;

import com.ixtenix.felis.inventory.AdInventoryBundle;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;

import data.DataProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Assembles an AdInventoryBundle from a banner, a data provider and a medium rectangle, fetching
 * each from its provider anew on every get() call.
 */
public final class InventoryFactory implements Factory {
    public final Provider<Banner> bannerProvider;
    public final Provider<DataProvider> dataProvider;
    public final Provider<MediumRectangle> mediumRectangleProvider;

    public InventoryFactory(Provider<Banner> bannerProvider, Provider<DataProvider> dataProvider, Provider<MediumRectangle> mediumRectangleProvider) {
        this.bannerProvider = bannerProvider;
        this.dataProvider = dataProvider;
        this.mediumRectangleProvider = mediumRectangleProvider;
    }

    @Override
    public Object get() {
        Banner banner = this.bannerProvider.get();
        DataProvider dataProvider = this.dataProvider.get();
        MediumRectangle mediumRectangle = this.mediumRectangleProvider.get();

        return new AdInventoryBundle(banner, dataProvider, mediumRectangle);
    }
}
