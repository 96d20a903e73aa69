/*
 * Creates InMobi adapters from a network's settings and the format defaults. Each call builds one
 * filter list, looks up the consent manager under this factory's network id, then picks the
 * adapter by ad type. Every adapter gets a new event reporter, the payload map, the shared
 * InMobiAdapter instance, that consent manager and the bid price. The bid floor is set after
 * construction, and only DEFAULT is declared.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import adapters.inmobi.InMobiAdapter;
import adapters.inmobi.InMobiConsentManager;
import adapters.inmobi.InmobiBannerAd;
import adapters.inmobi.InmobiInterstitialAd;
import adapters.inmobi.InmobiRewardedAd;
import adapters.inmobi.InmobiRewardedInterstitialAd;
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
 * Builds InMobi adapters for the "banner", "interstitial" and "video" ad types; "video" is
 * rewarded or rewarded-interstitial by the configured adapter type.
 */
@Keep
public class InmobiAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Both are set once in the constructor; appServices goes both to the filter builder and to
     * every adapter.
     */
    private final AdFilterFactory filterFactory;
    private final AppServices appServices;

    public InmobiAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Returns null for types other than 'banner', 'interstitial' and 'video'. A null adType throws
     * NullPointerException from the String switch.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adNetworkSettings,
                                   NavidAdConfig.AdFormatDefaults adFormatDefaults,
                                   FilterProvider filterProvider) {
        // Built before the switch, so unsupported types still build filters and then return null.
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices);
        int timeout = adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width;
        // The key follows whatever getAdNetworkId returns, which is 'Inmobi' here. It is fetched
        // even when no adapter is made.
        InMobiConsentManager consentManager = InMobiConsentManager.getInstance(getAdNetworkId());
        AdAdapter adapter = null;
        switch (adType) {
            case "banner":
                // Only the banner takes height and maxHeight, each falling back to the format
                // defaults; for example, a settings height of 50 overrides a default of 90.
                adapter = new InmobiBannerAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout,
                        adNetworkSettings.height != null ? adNetworkSettings.height : adFormatDefaults.height,
                        adNetworkSettings.maxHeight != null ? adNetworkSettings.maxHeight : adFormatDefaults.maxSize,
                        filters, appServices, taskExecutor, new AdEventReporter(appServices),
                        adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                        InMobiAdapter.getInstance(), consentManager, adNetworkSettings.getBidPriceOrZero());
                break;
            case "interstitial":
                // Every InMobi adapter takes the payload map after extras, whereas in the AppLovin
                // factory only the banner gets it.
                adapter = new InmobiInterstitialAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, filters, appServices, taskExecutor,
                        new AdEventReporter(appServices), adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                        InMobiAdapter.getInstance(), consentManager, adNetworkSettings.getBidPriceOrZero());
                break;
            case "video":
                // Constant-first equals makes a null adapterType compare false, so it falls to the
                // plain rewarded ad.
                if (AdAdapterType.REWARDED_INTERSTITIAL.equals(adNetworkSettings.adapterType)) {
                    adapter = new InmobiRewardedInterstitialAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, filters, appServices, taskExecutor,
                            new AdEventReporter(appServices), adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                            InMobiAdapter.getInstance(), consentManager, adNetworkSettings.getBidPriceOrZero());
                } else {
                    adapter = new InmobiRewardedAd(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, filters, appServices, taskExecutor,
                            new AdEventReporter(appServices), adNetworkSettings.extras, adNetworkSettings.getPayload().toMap(),
                            InMobiAdapter.getInstance(), consentManager, adNetworkSettings.getBidPriceOrZero());
                }
                break;
        }
        // Applied only when an adapter was built; a null result is returned untouched.
        if (adapter != null) {
            adapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adapter;
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new HashSet on each call, holding only DEFAULT, so a caller's edits do not persist.
        Set<FactoryImplementation> implementations = new HashSet<>();
        implementations.add(FactoryImplementation.DEFAULT);
        return implementations;
    }

    @Override
    public String getAdNetworkId() {
        return "Inmobi";
    }
}
