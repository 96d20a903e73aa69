/*
 * Turns a network entry into a myTarget adapter for the default path: "banner", "interstitial" or
 * "video", and null for anything else. createAdapter builds the filter list, resolves sizes from
 * the settings or the format defaults, and passes the entry's payload as a map together with the
 * process-wide SDK wrapper and a consent helper looked up by this factory's network id. It then
 * applies the bid floor as the adapter's price. The flow matches the Mintegral default factory
 * apart from the payload and consent arguments.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.reporting.AdEventReporter;
import app.ads.AppServices;
import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;
import app.factory.FactoryImplementation;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import mytarget.adapter.MyTargetAdapter;
import mytarget.adapter.MyTargetBannerAd;
import mytarget.adapter.MyTargetConsentHelper;
import mytarget.adapter.MyTargetFullscreenAd;
import mytarget.adapter.MyTargetInterstitialAd;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds myTarget adapters for the "banner", "interstitial" and "video" ad types, sharing the SDK
 * wrapper and the consent helper.
 */
@Keep
public class MytargetAdAdapterFactory extends AbstractAdapterFactory {

    private final AdFilterFactory filterFactory;
    private final AppServices appServices;

    public MytargetAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * adType must not be null, since switching on a null String throws NullPointerException;
     * unknown types return null.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adNetworkSettings,
                                   NavidAdConfig.AdFormatDefaults adFormatDefaults,
                                   FilterProvider filterProvider) {
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices);
        // Settings width if non-null, else the format default; with settings width 300 the adapter
        // gets 300 whatever the default is.
        int timeout = adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width;
        AdAdapter adapter = null;
        switch (adType) {
            case "banner":
                // Here filters, services and the reporter come before extras and the payload map,
                // an order that differs from the Mintegral adapters. The consent helper is looked
                // up with getAdNetworkId(), so changing that id changes which helper the adapters
                // receive.
                adapter = new MyTargetBannerAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout,
                        adNetworkSettings.height != null ? adNetworkSettings.height : adFormatDefaults.height,
                        adNetworkSettings.maxHeight != null ? adNetworkSettings.maxHeight : adFormatDefaults.maxSize,
                        filters, appServices, taskExecutor, new AdEventReporter(appServices),
                        adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                        MyTargetAdapter.getInstance(), MyTargetConsentHelper.getInstance(getAdNetworkId()),
                        adNetworkSettings.getBidPriceOrZero());
                break;
            case "interstitial":
                // Takes the banner's arguments minus height and max height.
                adapter = new MyTargetInterstitialAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, filters, appServices, taskExecutor,
                        new AdEventReporter(appServices), adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                        MyTargetAdapter.getInstance(), MyTargetConsentHelper.getInstance(getAdNetworkId()),
                        adNetworkSettings.getBidPriceOrZero());
                break;
            case "video":
                // The "video" type is served by the fullscreen adapter, with the same arguments as
                // the interstitial.
                adapter = new MyTargetFullscreenAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, filters, appServices, taskExecutor,
                        new AdEventReporter(appServices), adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                        MyTargetAdapter.getInstance(), MyTargetConsentHelper.getInstance(getAdNetworkId()),
                        adNetworkSettings.getBidPriceOrZero());
                break;
        }
        // Applied only when a case matched, which skips the null left for other types.
        if (adapter != null) {
            adapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adapter;
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new mutable set per call, holding only DEFAULT.
        Set<FactoryImplementation> implementations = new HashSet<>();
        implementations.add(FactoryImplementation.DEFAULT);
        return implementations;
    }

    @Override
    public String getAdNetworkId() {
        // Also the key passed to MyTargetConsentHelper.getInstance, so the adapters' consent
        // helper depends on it.
        return "MyTarget";
    }
}
