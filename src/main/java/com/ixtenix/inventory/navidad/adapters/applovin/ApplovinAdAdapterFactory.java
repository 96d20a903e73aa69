/*
 * Creates AppLovin adapters from a network's settings and the format defaults. Each call builds
 * one filter list, then picks the adapter class by ad type. Every adapter gets its own event
 * reporter but shares the same AppLovinSdkWrapper, SdkHolder.INSTANCE and PrivacyHelper instances.
 * The configured bid floor is set on the result after construction, and the factory declares only
 * DEFAULT.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.mediation3.AppLovinBannerAdapter;
import ads.mediation3.AppLovinInterstitialAdapter;
import ads.mediation3.AppLovinInterstitialAdapter2;
import ads.mediation3.AppLovinRewardedAdapter;
import ads.mediation3.AppLovinSdkWrapper;
import ads.mediation3.PrivacyHelper;
import ads.mediation3.SdkHolder;
import ads.reporting.AdEventReporter;
import app.ads.AppServices;
import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;
import app.factory.FactoryImplementation;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds AppLovin adapters for the "banner", "interstitial" and "video" ad types, sharing the SDK
 * wrapper, the SDK holder and the privacy helper; a rewarded-interstitial unit gets the
 * interstitial that rewards on close.
 */
@Keep
public class ApplovinAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Set once in the constructor; appServices goes both to the filter builder and to every
     * adapter.
     */
    private final AdFilterFactory filterFactory;
    private final AppServices appServices;

    public ApplovinAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Supported types are 'banner', 'interstitial' and 'video'; any other string returns null. A
     * null adType throws NullPointerException from the String switch.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adNetworkSettings,
                                   NavidAdConfig.AdFormatDefaults adFormatDefaults,
                                   FilterProvider filterProvider) {
        // Built up front on every call, including calls that end with no adapter.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices);
        int timeout = adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width;
        AdAdapter adapter = null;
        // A Java String switch compares with equals, so case must match exactly: 'Video' returns
        // null.
        switch (adType) {
            // Only the banner receives height, maxHeight and the payload map. Each size falls back
            // to the format defaults when null; for example, a null height with a default of 50
            // gives 50.
            case "banner":
                adapter = new AppLovinBannerAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout,
                        adNetworkSettings.height != null ? adNetworkSettings.height : adFormatDefaults.height,
                        adNetworkSettings.maxHeight != null ? adNetworkSettings.maxHeight : adFormatDefaults.maxSize,
                        adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(), filters, appServices,
                        taskExecutor, new AdEventReporter(appServices), AppLovinSdkWrapper.getInstance(),
                        SdkHolder.INSTANCE, PrivacyHelper.getInstance(), adNetworkSettings.getBidPriceOrZero());
                break;
            case "interstitial":
                // Plain interstitial units ignore adapterType; no rewarded-interstitial check is
                // made here.
                adapter = new AppLovinInterstitialAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices,
                        taskExecutor, new AdEventReporter(appServices), AppLovinSdkWrapper.getInstance(),
                        SdkHolder.INSTANCE, PrivacyHelper.getInstance(), adNetworkSettings.getBidPriceOrZero());
                break;
            case "video":
                // The constant sits on the left of equals, so a null adapterType compares false
                // and falls to the rewarded adapter.
                if (AdAdapterType.REWARDED_INTERSTITIAL.equals(adNetworkSettings.adapterType)) {
                    adapter = new AppLovinInterstitialAdapter2(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices,
                            taskExecutor, new AdEventReporter(appServices), AppLovinSdkWrapper.getInstance(),
                            SdkHolder.INSTANCE, PrivacyHelper.getInstance(), adNetworkSettings.getBidPriceOrZero());
                } else {
                    // Any adapter type other than REWARDED_INTERSTITIAL, including none, gets the
                    // standard rewarded adapter.
                    adapter = new AppLovinRewardedAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices,
                            taskExecutor, new AdEventReporter(appServices), AppLovinSdkWrapper.getInstance(),
                            SdkHolder.INSTANCE, PrivacyHelper.getInstance(), adNetworkSettings.getBidPriceOrZero());
                }
                break;
        }
        // Skipped when no adapter matched, so unsupported types return null without touching
        // bidFloor.
        if (adapter != null) {
            adapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adapter;
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A fresh HashSet on each call; changes a caller makes do not carry over.
        Set<FactoryImplementation> implementations = new HashSet<>();
        implementations.add(FactoryImplementation.DEFAULT);
        return implementations;
    }

    @Override
    public String getAdNetworkId() {
        return "Applovin";
    }
}
