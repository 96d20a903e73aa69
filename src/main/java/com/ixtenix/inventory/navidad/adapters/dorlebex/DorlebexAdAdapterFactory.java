package com.ixtenix.inventory.navidad.adapters.dorlebex;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import implementation.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dorlebex.adapter.DorlebexBannerAd;
import dorlebex.adapter.DorlebexInterstitialAd;
import dorlebex.adapter.DorlebexRewardedAd;
import dorlebex.adapter.DorlebexSdkInitializer;

import factories.AbstractAdapterFactory;
import factories.AdFilterFactory;
import factories.FilterProvider;

/**
 * Builds Dorlebex adapters for the "banner", "video" and "interstitial" ad types. The same filter
 * list and custom data go to whichever adapter is built.
 */
@Keep
public class DorlebexAdAdapterFactory  extends AbstractAdapterFactory {

    private AdFilterFactory filterFactory;
    private AppServices appServices;

    public DorlebexAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdConfig adConfig,
                                   NavidAdConfig.ConfigDefaults configDefaults,
                                   FilterProvider rtbFilterProvider) {

        List<AdapterFilter> filters = filterFactory.createFilters(adConfig, appServices);
        AdAdapter adapter = null;

        // Unknown ad types return null, and a null adType throws NullPointerException from the
        // string switch.
        switch (adType) {
            case "banner":
                adapter = createBannerAdapter(taskExecutor, adConfig, configDefaults, filters,
                        rtbFilterProvider);
                break;

            case "video":
                adapter = createRewardedAdapter(taskExecutor, adConfig, configDefaults,
                                                filters, rtbFilterProvider);
                break;

            case "interstitial":
                adapter = createInterstitialAdapter(taskExecutor, adConfig, configDefaults,
                                                    filters, rtbFilterProvider);
                break;
        }

        // Custom data is set only when an adapter was built, so no call is made on null.
        if (adapter != null){
            adapter.setCustomData(adConfig.customData);
        }

        return adapter;
    }

    private AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdConfig adConfig,
                                          NavidAdConfig.ConfigDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        adConfig.getParameters();
        // The result of the getParameters call above is discarded; these adapters are not given
        // the parameters map. A null timeout, retries or refresh rate uses the config default.
        return new DorlebexBannerAd(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.retries != null ? adConfig.retries : configDefaults.defaultRetries,
                adConfig.refreshRate != null ? adConfig.refreshRate : configDefaults.defaultRefreshRate,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getFloorPrice());
    }

    private AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdConfig adConfig,
                                          NavidAdConfig.ConfigDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        adConfig.getParameters();
        // Interstitial and rewarded receive only a timeout, with no retries or refresh rate.
        return new DorlebexInterstitialAd(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getFloorPrice());
    }

    private AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                          NavidAdConfig.AdConfig adConfig,
                                          NavidAdConfig.ConfigDefaults configDefaults,
                                          List<AdapterFilter> filters,
                                          FilterProvider rtbFilterProvider) {
        adConfig.getParameters();
        return new DorlebexRewardedAd(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                DorlebexSdkInitializer.getInstance(),
                adConfig.getFloorPrice());
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new single-element set is made each call, listing only the default factory type.
        return new HashSet<FactoryImplementation>(){{ add(FactoryImplementation.DEFAULT); }};
    }

    @Override
    public String getAdNetworkId() {
        return "Dorlebex";
    }
}
