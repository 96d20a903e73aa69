/*
 * Turns one network config entry into a Dorlebex ad adapter for the requested ad type.
 * createAdapter first builds the filter list from filterFactory and appServices, then picks a
 * private builder by ad type, then stamps the config's bid floor onto whatever came back. Each
 * builder fills missing size values from the format defaults. Each one also gives the adapter its
 * own new AdEventReporter and the shared DorlebexSdkInitializer instance. The two fields are set
 * once in the constructor and read on every call.
 */
package com.ixtenix.inventory.navidad.adapters.dorlebex;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import app.factory.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dorlebex.adapter.DorlebexBannerAd;
import dorlebex.adapter.DorlebexInterstitialAd;
import dorlebex.adapter.DorlebexRewardedAd;
import dorlebex.adapter.DorlebexSdkInitializer;

import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;

/**
 * Builds Dorlebex adapters for the "banner", "video" and "interstitial" ad types. The same filter
 * list and bid floor go to whichever adapter is built.
 */
@Keep
public class DorlebexAdAdapterFactory  extends AbstractAdapterFactory {

    /**
     * Turns the config and appServices into the per-adapter filter list on each createAdapter
     * call.
     */
    private AdFilterFactory filterFactory;
    private AppServices appServices;

    /**
     * Both collaborators are stored as given with no null checks, so a null filterFactory fails
     * only at the first createAdapter call.
     */
    public DorlebexAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adConfig,
                                   NavidAdConfig.AdFormatDefaults configDefaults,
                                   FilterProvider rtbFilterProvider) {

        // Filters are built before the ad type is checked, so even an unknown type pays for this
        // call.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adConfig, appServices);
        AdAdapter adapter = null;

        // Matching is exact and case-sensitive. Any other string, such as "Banner" or "rewarded",
        // leaves adapter null, so the method returns null. A null adType throws
        // NullPointerException from the string switch.
        switch (adType) {
            case "banner":
                adapter = createBannerAdapter(taskExecutor, adConfig, configDefaults, filters,
                        rtbFilterProvider);
                break;

            // The "video" ad type maps to the rewarded adapter.
            case "video":
                adapter = createRewardedAdapter(taskExecutor, adConfig, configDefaults,
                                                filters, rtbFilterProvider);
                break;

            case "interstitial":
                adapter = createInterstitialAdapter(taskExecutor, adConfig, configDefaults,
                                                    filters, rtbFilterProvider);
                break;
        }

        // The bid floor is set as the price, only when an adapter was built.
        if (adapter != null){
            adapter.setPrice(adConfig.bidFloor);
        }

        return adapter;
    }

    /**
     * Banner is the only format here that takes height and max height. Each size falls back to
     * configDefaults only when the config value is null, so a configured 0 is passed on as 0.
     * Example: width null with a default width of 320 gives 320.
     */
    private AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdNetworkSettings adConfig,
                                          NavidAdConfig.AdFormatDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        // A null timeout, retries or refresh rate uses the config default.
        return new DorlebexBannerAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.height != null ? adConfig.height : configDefaults.height,
                adConfig.maxHeight != null ? adConfig.maxHeight : configDefaults.maxSize,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Interstitial uses only width from the size values, with the same null fallback as the banner
     * builder.
     */
    private AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdNetworkSettings adConfig,
                                          NavidAdConfig.AdFormatDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        return new DorlebexInterstitialAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Built for the "video" ad type, with the same width-only layout as the interstitial builder.
     */
    private AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdNetworkSettings adConfig,
                                          NavidAdConfig.AdFormatDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        return new DorlebexRewardedAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // Returns a fresh set on every call, holding only DEFAULT. It is built with double-brace
        // initialization, which makes an anonymous HashSet subclass.
        return new HashSet<FactoryImplementation>(){{ add(FactoryImplementation.DEFAULT); }};
    }

    @Override
    public String getAdNetworkId() {
        // Constant network id string for this factory.
        return "Dorlebex";
    }
}
