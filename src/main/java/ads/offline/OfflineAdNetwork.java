/*
 * Creates ad adapters for an offline network that displays a locally supplied banner image.
 * createAdapter first builds the adapter filters from the unit settings and host. It then returns
 * an OfflineBannerAdAdapter only when the type is "banner" and the unit id equals ADNETWORK_NAME;
 * every other request gets null.
 */
package ads.offline;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.reporting.AdEventReporter;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

import app.factory.FactoryImplementation;

import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;

public class OfflineAdNetwork extends AbstractAdapterFactory {

    /**
     * Returned by getAdNetworkId, while ADNETWORK_NAME is the value compared against
     * unitCfg.adUnitId.
     */
    private static final String ADNETWORK_ID = "Outfit7";
    private static final String ADNETWORK_NAME = "o7offline";

    public AppServices host;
    public AdFilterFactory loader;

    public OfflineAdNetwork(AppServices host, AdFilterFactory loader) {
        this.host = host;
        this.loader = loader;
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutor tasks,
            NavidAdConfig.AdNetworkSettings unitCfg, NavidAdConfig.AdFormatDefaults networkCfg, FilterProvider filterProvider) {
        // The filters are built before the type check, so they are built even when the method ends
        // up returning null.
        List<AdapterFilter> filters = loader.buildAdapterFilters(unitCfg, host);

        switch (adType) {
            case "banner":
                // If the id does not match, the banner case has no return or break and falls
                // through to default, which returns null.
                if (ADNETWORK_NAME.equals(unitCfg.adUnitId)) {
                    // Each size uses the unit's value when it is non-null and otherwise the
                    // network default. For example, a unit width of null and a network width of
                    // 320 gives 320.
                    return new OfflineBannerAdAdapter(unitCfg.adUnitId, unitCfg.placementId, unitCfg.testMode,
                            unitCfg.width != null ? unitCfg.width : networkCfg.width,
                            unitCfg.height != null ? unitCfg.height : networkCfg.height,
                            unitCfg.maxHeight != null ? unitCfg.maxHeight : networkCfg.maxSize,
                            filters, host, tasks, new AdEventReporter(host), unitCfg.getBidPriceOrZero());
                }
            default:
                return null;
        }
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // Double-brace initialisation creates an anonymous HashSet subclass. Each call returns a
        // new set holding only OFFLINE.
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.OFFLINE);
        }};
    }

    @Override
    public String getAdNetworkId() {
        return ADNETWORK_ID;
    }
}
