/*
 * Builds Facebook ad adapters and chooses between two families by the implementation type parsed
 * from the config's networkName. DEFAULT yields the plain banner, interstitial and rewarded
 * adapters. HB and HB_RENDERER yield the Rtb banner and interstitial and the Hb rewarded adapter,
 * each also given a PriceCallback. Every createAdapter call first builds its filter list, an
 * RtbFetcher and a PriceCallback. It then passes them, the size values (null entries replaced by
 * configDefaults), the config's parameter map and the shared FacebookAdsHelper instance into the
 * chosen constructor. Any other implementation type or ad type returns null.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.rtb.RtbFetcher;

import app.runtime.TaskExecutor;

import app.factory.FactoryImplementation;

import app.ads.presenter.PriceCallback;

import app.ads.facebook.FacebookAdsHelper;
import app.ads.facebook.FacebookBannerAd;
import app.ads.facebook.FacebookHbRewardedAd;
import app.ads.facebook.FacebookInterstitialAd;
import app.ads.facebook.FacebookRewardedAd;
import app.ads.facebook.FacebookRtbBannerAd;
import app.ads.facebook.FacebookRtbInterstitialAd;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;


/**
 * Supports three implementation types, as getFactoryImplementations reports, unlike the
 * DEFAULT-only Dorlebex and Fyber factories.
 */
@Keep
public class FacebookAdAdapterFactory extends AbstractAdapterFactory {

    private AdFilterFactory filterFactory;
    private AppServices appServices;

    /**
     * Stores both collaborators without checks; they are read again on every adapter build.
     */
    public FacebookAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adConfig,
                                   NavidAdConfig.AdFormatDefaults configDefaults,
                                   FilterProvider rtbFilterProvider) {

        // Built once per call and given to the adapter, whichever family is chosen.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adConfig, appServices);
        AdAdapter adapter = null;

        // The family is decided by networkName, not by adType. A name that maps to none of
        // DEFAULT, HB or HB_RENDERER falls through both branches, and the method returns null.
        FactoryImplementation implementationType = FactoryImplementation.fromId(adConfig.networkName);
        // A new fetcher and callback are made on each call before the branch. The DEFAULT path
        // therefore creates them too and never passes them on.
        RtbFetcher rtbFetcher = new RtbFetcher();
        PriceCallback priceCallback = new PriceCallback(rtbFetcher, taskExecutor);

        // In this branch the builders receive rtbFilterProvider; the HB branch passes the
        // PriceCallback in its place.
        if (implementationType == FactoryImplementation.DEFAULT) {
            // Ad type strings are matched exactly. An unmatched one leaves adapter null, and a
            // null adType throws NullPointerException.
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
            // HB and HB_RENDERER take the same path and get the same adapters; nothing here tells
            // them apart.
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

        // Unlike the Dorlebex and Fyber factories, this method sets no bid floor on the adapter. A
        // null result reaches the caller as is.
        return adapter;
    }

    /**
     * This builder is public, so code outside createAdapter can call it directly, but such a call
     * skips the implementation-type check. Banner is the only DEFAULT format that also takes
     * height and max height, each falling back to configDefaults when null.
     */
    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                         NavidAdConfig.AdNetworkSettings adConfig,
                                         NavidAdConfig.AdFormatDefaults configDefaults,
                                         List<AdapterFilter> filters,
                                         FilterProvider rtbFilterProvider) {
        return new FacebookBannerAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.height != null ? adConfig.height : configDefaults.height,
                adConfig.maxHeight != null ? adConfig.maxHeight : configDefaults.maxSize,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdsHelper.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Takes only width among the size values, falling back to the default width when null. It also
     * gets toParameterMap() of the same config.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdNetworkSettings adConfig,
                                               NavidAdConfig.AdFormatDefaults configDefaults,
                                               List<AdapterFilter> filters,
                                               FilterProvider rtbFilterProvider) {
        return new FacebookInterstitialAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdsHelper.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Built for the "video" ad type in the DEFAULT family.
     */
    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                           NavidAdConfig.AdNetworkSettings adConfig,
                                           NavidAdConfig.AdFormatDefaults configDefaults,
                                           List<AdapterFilter> filters,
                                           FilterProvider rtbFilterProvider) {
        return new FacebookRewardedAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdsHelper.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Takes the same arguments as the plain banner builder, plus a trailing PriceCallback that
     * wraps this call's RtbFetcher.
     */
    public AdAdapter createHbBannerAdAdapter(TaskExecutor taskExecutor,
                                             NavidAdConfig.AdNetworkSettings adConfig,
                                             NavidAdConfig.AdFormatDefaults configDefaults,
                                             List<AdapterFilter> filters,
                                             PriceCallback priceCallback) {
        return new FacebookRtbBannerAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.height != null ? adConfig.height : configDefaults.height,
                adConfig.maxHeight != null ? adConfig.maxHeight : configDefaults.maxSize,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdsHelper.getInstance(),
                adConfig.getBidPriceOrZero(),
                priceCallback);
    }

    /**
     * Rtb interstitial with the same width fallback as the plain one, plus the PriceCallback.
     */
    public AdAdapter createHbInterstitialAdAdapter(TaskExecutor taskExecutor,
                                                   NavidAdConfig.AdNetworkSettings adConfig,
                                                   NavidAdConfig.AdFormatDefaults configDefaults,
                                                   List<AdapterFilter> filters,
                                                   PriceCallback priceCallback) {
        return new FacebookRtbInterstitialAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
               FacebookAdsHelper.getInstance(), adConfig.getBidPriceOrZero(),
                priceCallback);
    }

    /**
     * The HB family's "video" adapter is FacebookHbRewardedAd, named differently from the Rtb
     * banner and interstitial classes.
     */
    public AdAdapter createHbRewardedAdAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdNetworkSettings adConfig,
                                               NavidAdConfig.AdFormatDefaults configDefaults,
                                               List<AdapterFilter> filters,
                                               PriceCallback priceCallback) {
        return new FacebookHbRewardedAd(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.extras,
                adConfig.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                FacebookAdsHelper.getInstance(),
                adConfig.getBidPriceOrZero(),
                priceCallback);
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // Returns a new set holding DEFAULT, HB and HB_RENDERER on every call; these are the three
        // values createAdapter branches on.
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
            add(FactoryImplementation.HB);
            add(FactoryImplementation.HB_RENDERER);
        }};
    }

    @Override
    public String getAdNetworkId() {
        // Constant network id string for this factory.
        return "Facebook";
    }
}
