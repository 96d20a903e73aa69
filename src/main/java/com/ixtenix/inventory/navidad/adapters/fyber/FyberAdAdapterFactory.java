package com.ixtenix.inventory.navidad.adapters.fyber;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import implementation.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import factories.AbstractAdapterFactory;
import factories.AdFilterFactory;
import factories.FilterProvider;

import fyberadapters.FyberAdSettings;
import fyberadapters.FyberBannerAdAdapter;
import fyberadapters.FyberInterstitialAdAdapter;
import fyberadapters.FyberRewardedAdAdapter;
import fyberadapters.FyberRewardedInterstitialAdAdapter;

/**
 * Builds Fyber adapters for a single factory type. The "video" ad type splits into rewarded or
 * rewarded-interstitial according to the configured ad type.
 */
@Keep
public class FyberAdAdapterFactory extends AbstractAdapterFactory {

    private AdFilterFactory filterFactory;
    private AppServices appServices;

    public FyberAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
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

        // This runs before any adapter is built, so every adapter sees the added entry in the
        // shared parameters map.
        updateExternalParameters(adConfig);

        // An unmatched ad type leaves the adapter null. A null adType makes the switch throw
        // NullPointerException.
        switch (adType) {
            case "banner":
                adapter = this.createBannerAdapter(taskExecutor, adConfig, configDefaults, filters);
                break;

            case "interstitial":
                adapter = this.createInterstitialAdapter(taskExecutor, adConfig, configDefaults, filters);
                break;

            case "video":
                // The constant is the receiver of equals, so a null adConfig.adType falls to the
                // rewarded branch instead of throwing.
                if (AdAdapterType.REWARDED_INTERSTITIAL.equals(adConfig.adType)) {
                    adapter = this.createRewardedInterstitialAdapter(taskExecutor, adConfig, configDefaults, filters);
                } else {
                    adapter = this.createRewardedAdapter(taskExecutor, adConfig, configDefaults, filters);
                }
                break;
        }

        // Custom data is attached only to a built adapter. For an unknown type, null is returned
        // with nothing set.
        if (adapter != null) {
            adapter.setCustomData(adConfig.customData);
        }

        return adapter;
    }

    /**
     * Writes into the map returned by getParameters, which changes the config passed in. The entry
     * is added only when dynamicSettings is true; false adds nothing, and a stale entry from
     * earlier is never removed.
     */
    private void updateExternalParameters(NavidAdConfig.AdConfig adConfig) {
        if (adConfig.dynamicSettings) {
            adConfig.getParameters().put("aDS", adConfig.dynamicSettings);
        }
    }

    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                         NavidAdConfig.AdConfig adConfig,
                                         NavidAdConfig.ConfigDefaults configDefaults,
                                         List<AdapterFilter> filters) {
        // Banners alone receive retries and a refresh rate. Every null per-ad value falls back to
        // the matching config default.
        return new FyberBannerAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.retries != null ? adConfig.retries : configDefaults.defaultRetries,
                adConfig.refreshRate != null ? adConfig.refreshRate : configDefaults.defaultRefreshRate,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.getParameters(),
                FyberAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdConfig adConfig,
                                               NavidAdConfig.ConfigDefaults configDefaults,
                                               List<AdapterFilter> filters) {
        return new FyberInterstitialAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.getParameters(),
                FyberAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                           NavidAdConfig.AdConfig adConfig,
                                           NavidAdConfig.ConfigDefaults configDefaults,
                                           List<AdapterFilter> filters) {
        return new FyberRewardedAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.getParameters(),
                FyberAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    public AdAdapter createRewardedInterstitialAdapter(TaskExecutor taskExecutor,
                                                       NavidAdConfig.AdConfig adConfig,
                                                       NavidAdConfig.ConfigDefaults configDefaults,
                                                       List<AdapterFilter> filters) {
        return new FyberRewardedInterstitialAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.getParameters(),
                FyberAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    /**
     * Only the default factory type is offered here, so this factory never receives header-bidding
     * configs through this listing.
     */
    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
        }};
    }

    @Override
    public String getAdNetworkId() {
        return "Fyber";
    }
}
