/*
 * Creates Unity Ads adapters from a network's settings: one filter list per call, a new event
 * reporter per adapter, and the shared UnityAdsInitializer and bid price passed in. After
 * construction, the configured bid floor is set on the adapter. The factory declares only DEFAULT
 * and reports itself as Applifier.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;
import ads.unity.InterstitialAdapter;
import ads.unity.RewardedAdapter;
import ads.unity.UnityAdsInitializer;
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
 * Builds Unity Ads (Applifier) adapters for the "interstitial" and "video" ad types, sharing the
 * process-wide Unity Ads initializer.
 */
@Keep
public class ApplifierAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Both dependencies come from the constructor and are never reassigned.
     */
    private final AdFilterFactory filterFactory;
    private final AppServices appServices;

    public ApplifierAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Only 'interstitial' and 'video' produce an adapter; 'banner' and every other string return
     * null. A null adType throws NullPointerException from the String switch.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adNetworkSettings,
                                   NavidAdConfig.AdFormatDefaults adFormatDefaults,
                                   FilterProvider filterProvider) {
        // Filters are built even when the type turns out to be unsupported and the result is null.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices);
        int timeout = adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width;
        AdAdapter adapter = null;
        switch (adType) {
            case "interstitial":
                adapter = new InterstitialAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices,
                        taskExecutor, new AdEventReporter(appServices), UnityAdsInitializer.getInstance(),
                        adNetworkSettings.getBidPriceOrZero());
                break;
            case "video":
                adapter = new RewardedAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices,
                        taskExecutor, new AdEventReporter(appServices), UnityAdsInitializer.getInstance(),
                        adNetworkSettings.getBidPriceOrZero());
                break;
        }
        // The floor is applied only to a built adapter, so a null result skips it; bidFloor is set
        // after construction rather than passed in.
        if (adapter != null) {
            adapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adapter;
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new mutable set is made on each call, so a caller that changes it does not affect
        // later calls.
        Set<FactoryImplementation> implementations = new HashSet<>();
        implementations.add(FactoryImplementation.DEFAULT);
        return implementations;
    }

    @Override
    public String getAdNetworkId() {
        return "Applifier";
    }
}
