/*
 * Builds Fyber ad adapters for the banner, interstitial and video ad types. createAdapter builds
 * the filter list and may write an external-parameter flag into the config's parameter map before
 * it picks a builder. For "video", the config's adapterType decides between the
 * rewarded-interstitial adapter and the rewarded one. Every builder fills missing size values from
 * the format defaults and passes on the config extras, the parameter map and the shared
 * FyberAdConfig instance. Finally, the bid floor is set as the price on any adapter that was
 * built.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import app.factory.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;

import ads.fyber.FyberAdConfig;
import ads.fyber.FyberBannerAdapter;
import ads.fyber.FyberInterstitialAdapter;
import ads.fyber.FyberInterstitialAdapter2;
import ads.fyber.FyberRewardedAdapter;

/**
 * Only DEFAULT is reported as supported, and createAdapter never inspects the implementation type.
 */
@Keep
public class FyberAdAdapterFactory extends AbstractAdapterFactory {

    private AdFilterFactory filterFactory;
    private AppServices appServices;

    /**
     * Stores both collaborators without checks; they are used on every createAdapter call.
     */
    public FyberAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adConfig,
                                   NavidAdConfig.AdFormatDefaults configDefaults,
                                   FilterProvider rtbFilterProvider) {

        // Filters are built once per call, before the ad type is checked.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adConfig, appServices);
        AdAdapter adapter = null;

        // This call must come before the builders, which read toParameterMap() afterwards, so the
        // "aDS" entry is already in place when they are constructed. Because the write lands in
        // the caller's config, a later call with the same config sees it too.
        updateExternalParameters(adConfig);

        // Exact string match. Any other type returns null, and a null adType throws
        // NullPointerException.
        switch (adType) {
            case "banner":
                adapter = this.createBannerAdapter(taskExecutor, adConfig, configDefaults, filters);
                break;

            case "interstitial":
                adapter = this.createInterstitialAdapter(taskExecutor, adConfig, configDefaults, filters);
                break;

            case "video":
                // Calling equals on the constant means a null adapterType raises no error and
                // picks the rewarded adapter below. Example: adapterType REWARDED_INTERSTITIAL
                // builds FyberInterstitialAdapter2, and any other value builds
                // FyberRewardedAdapter.
                if (AdAdapterType.REWARDED_INTERSTITIAL.equals(adConfig.adapterType)) {
                    adapter = this.createRewardedInterstitialAdapter(taskExecutor, adConfig, configDefaults, filters);
                } else {
                    adapter = this.createRewardedAdapter(taskExecutor, adConfig, configDefaults, filters);
                }
                break;
        }

        // An unmatched ad type leaves adapter null, which skips this step, so setPrice is never
        // called on null.
        if (adapter != null) {
            adapter.setPrice(adConfig.bidFloor);
        }

        return adapter;
    }

    /**
     * Writes into the map returned by toParameterMap, which changes the config passed in. The entry
     * is added only when useExternalParams is true; false adds nothing, and a stale entry from
     * earlier is never removed.
     */
    private void updateExternalParameters(NavidAdConfig.AdNetworkSettings adConfig) {
        if (adConfig.useExternalParams) {
            adConfig.toParameterMap().put("aDS", adConfig.useExternalParams);
        }
    }

    /**
     * The argument order differs from the Dorlebex and Facebook builders: filters and services
     * come before the extras and parameter map. Height and max height fall back to configDefaults
     * only when null.
     */
    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor,
                                         NavidAdConfig.AdNetworkSettings adConfig,
                                         NavidAdConfig.AdFormatDefaults configDefaults,
                                         List<AdapterFilter> filters) {
        return new FyberBannerAdapter(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                adConfig.height != null ? adConfig.height : configDefaults.height,
                adConfig.maxHeight != null ? adConfig.maxHeight : configDefaults.maxSize,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.toParameterMap(),
                FyberAdConfig.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Same argument layout as the banner builder without height and max height; width still falls
     * back to the default when null.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor,
                                               NavidAdConfig.AdNetworkSettings adConfig,
                                               NavidAdConfig.AdFormatDefaults configDefaults,
                                               List<AdapterFilter> filters) {
        return new FyberInterstitialAdapter(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.toParameterMap(),
                FyberAdConfig.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Built for "video" when adapterType is anything other than REWARDED_INTERSTITIAL, null
     * included.
     */
    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor,
                                           NavidAdConfig.AdNetworkSettings adConfig,
                                           NavidAdConfig.AdFormatDefaults configDefaults,
                                           List<AdapterFilter> filters) {
        return new FyberRewardedAdapter(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.toParameterMap(),
                FyberAdConfig.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    /**
     * Uses FyberInterstitialAdapter2 with arguments identical to the plain interstitial builder;
     * only the class differs.
     */
    public AdAdapter createRewardedInterstitialAdapter(TaskExecutor taskExecutor,
                                                       NavidAdConfig.AdNetworkSettings adConfig,
                                                       NavidAdConfig.AdFormatDefaults configDefaults,
                                                       List<AdapterFilter> filters) {
        return new FyberInterstitialAdapter2(adConfig.adUnitId,
                adConfig.placementId,
                adConfig.testMode,
                adConfig.width != null ? adConfig.width : configDefaults.width,
                filters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adConfig.extras,
                adConfig.toParameterMap(),
                FyberAdConfig.getInstance(),
                adConfig.getBidPriceOrZero());
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // Returns a fresh single-entry set on each call, built by double-brace initialization.
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
        }};
    }

    @Override
    public String getAdNetworkId() {
        // Constant network id string for this factory.
        return "Fyber";
    }
}
