package com.ixtenix.inventory.navidad.adapters.facebook;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.rtb.RtbFetcher;

import app.runtime.TaskExecutor;

import implementation.FactoryImplementation;

import pricing.PriceCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import factories.AbstractAdapterFactory;
import factories.AdFilterFactory;
import factories.FilterProvider;

import facebookadapters.FacebookAdSettings;
import facebookadapters.FacebookBannerAdAdapter;
import facebookadapters.FacebookHbBannerAdAdapter;
import facebookadapters.FacebookHbInterstitialAdAdapter;
import facebookadapters.FacebookHbRewardedAdAdapter;
import facebookadapters.FacebookInterstitialAdAdapter;
import facebookadapters.FacebookRewardedAdAdapter;

/**
 * Builds Facebook ad adapters for three ad types, "banner", "interstitial" and "video", choosing
 * between plain and header-bidding variants by the configured factory type.
 */
@Keep
public class FacebookAdAdapterFactory extends AbstractAdapterFactory {

    private AdFilterFactory filterFactory;
    private AppServices appServices;

    public FacebookAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Returns null for an unmatched ad type or factory type, so callers must handle a missing
     * adapter.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdConfig adConfig,
                                   NavidAdConfig.ConfigDefaults configDefaults,
                                   FilterProvider rtbFilterProvider) {

        // Filters are built before the type is checked, so they are created even when the ad type
        // matches no case and null is returned.
        List<AdapterFilter> filters = filterFactory.createFilters(adConfig, appServices);
        AdAdapter adapter = null;

        FactoryImplementation implementationType = FactoryImplementation.fromName(adConfig.factoryType);
        // A new fetcher and callback are made on every call, so no price state is shared between
        // adapters. They are built even on the DEFAULT path, where they go unused.
        RtbFetcher rtbFetcher = new RtbFetcher();
        PriceCallback priceCallback = new PriceCallback(rtbFetcher, taskExecutor);

        // HB and HB_RENDERER share the same header-bidding adapters. Any other factory type leaves
        // the adapter null, even though getFactoryImplementations reports only these three.
        if (implementationType == FactoryImplementation.DEFAULT) {
            // Only the exact strings "banner", "interstitial" and "video" are matched; any other
            // value, including a different case, yields null. A null adType makes the string
            // switch throw NullPointerException.
            switch (adType) {
                case "banner":
                    adapter = this.createBannerAdapter(taskExecutor, adConfig, configDefaults, filters,
                            rtbFilterProvider);
                    break;

                case "interstitial":
                    adapter = this.createInterstitialAdapter(taskExecutor, adConfig, configDefaults,
                            filters, rtbFilterProvider);
                    break;

                case "video":
                    adapter = this.createRewardedAdapter(taskExecutor, adConfig, configDefaults,
                            filters, rtbFilterProvider);
                    break;
            }
        } else if (implementationType == FactoryImplementation.HB
                || implementationType == FactoryImplementation.HB_RENDERER) {
            switch (adType) {
                case "banner":
                    adapter = this.createHbBannerAdAdapter(taskExecutor, adConfig, configDefaults,
                            filters, priceCallback);
                    break;

                case "interstitial":
                    adapter = this.createHbInterstitialAdAdapter(taskExecutor, adConfig, configDefaults,
                            filters, priceCallback);
                    break;

                case "video":
                    adapter = this.createHbRewardedAdAdapter(taskExecutor, adConfig, configDefaults,
                            filters, priceCallback);
                    break;
            }
        }

        return adapter;
    }

    /**
     * Banners are the only non-bidding adapter given retries and a refresh rate. Interstitial and
     * rewarded take only a timeout.
     */
    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                         NavidAdConfig.AdConfig adConfig,
                                         NavidAdConfig.ConfigDefaults configDefaults,
                                         List<AdapterFilter> filters,
                                         FilterProvider rtbFilterProvider) {
        // Each unset per-ad value (null timeout, retries or refresh rate) falls back to its
        // configured default. For example, a null timeout with a default of 5000 passes 5000.
        return new FacebookBannerAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.retries != null ? adConfig.retries : configDefaults.defaultRetries,
                adConfig.refreshRate != null ? adConfig.refreshRate : configDefaults.defaultRefreshRate,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdConfig adConfig,
                                               NavidAdConfig.ConfigDefaults configDefaults,
                                               List<AdapterFilter> filters,
                                               FilterProvider rtbFilterProvider) {
        return new FacebookInterstitialAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                           NavidAdConfig.AdConfig adConfig,
                                           NavidAdConfig.ConfigDefaults configDefaults,
                                           List<AdapterFilter> filters,
                                           FilterProvider rtbFilterProvider) {
        return new FacebookRewardedAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdSettings.getInstance(),
                adConfig.getFloorPrice());
    }

    /**
     * Same fallbacks as the plain banner, plus the price callback that carries bid pricing to the
     * adapter.
     */
    public AdAdapter createHbBannerAdAdapter(TaskExecutor taskExecutor,
                                             NavidAdConfig.AdConfig adConfig,
                                             NavidAdConfig.ConfigDefaults configDefaults,
                                             List<AdapterFilter> filters,
                                             PriceCallback priceCallback) {
        return new FacebookHbBannerAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.retries != null ? adConfig.retries : configDefaults.defaultRetries,
                adConfig.refreshRate != null ? adConfig.refreshRate : configDefaults.defaultRefreshRate,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdSettings.getInstance(),
                adConfig.getFloorPrice(),
                priceCallback);
    }

    public AdAdapter createHbInterstitialAdAdapter(TaskExecutor taskExecutor,
                                                   NavidAdConfig.AdConfig adConfig,
                                                   NavidAdConfig.ConfigDefaults configDefaults,
                                                   List<AdapterFilter> filters,
                                                   PriceCallback priceCallback) {
        return new FacebookHbInterstitialAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
               FacebookAdSettings.getInstance(), adConfig.getFloorPrice(),
                priceCallback);
    }

    public AdAdapter createHbRewardedAdAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdConfig adConfig,
                                               NavidAdConfig.ConfigDefaults configDefaults,
                                               List<AdapterFilter> filters,
                                               PriceCallback priceCallback) {
        return new FacebookHbRewardedAdAdapter(adConfig.unitId,
                adConfig.placementName,
                adConfig.debugMode,
                adConfig.timeout != null ? adConfig.timeout : configDefaults.defaultTimeout,
                adConfig.extras,
                adConfig.getParameters(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdSettings.getInstance(),
                adConfig.getFloorPrice(),
                priceCallback);
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A fresh set is returned on each call, so callers may change it without affecting later
        // calls.
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
            add(FactoryImplementation.HB);
            add(FactoryImplementation.HB_RENDERER);
        }};
    }

    @Override
    public String getAdNetworkId() {
        return "Facebook";
    }
}
