/*
 * Turns one network entry of the ads config into a Mintegral adapter for the default, non-bidding
 * path. createAdapter builds the filter list once, resolves each size value from the network
 * settings or, when unset, from the format defaults, picks the adapter class by ad type and
 * finally applies the entry's bid floor as the adapter's price. Every adapter gets the
 * process-wide SDK manager and request context singletons and a new event reporter of its own.
 * getAdNetworkId and getFactoryImplementations identify the network and the mode this factory
 * serves.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import adrequest.AdRequestContext;
import ads.reporting.AdEventReporter;
import app.ads.AppServices;
import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;
import app.factory.FactoryImplementation;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import mobvista.rewarded.MobvistaBannerAdapter;
import mobvista.rewarded.MobvistaInterstitialAdapter;
import mobvista.rewarded.MobvistaInterstitialAdapter2;
import mobvista.rewarded.MobvistaLargeBannerAdapter;
import mobvista.rewarded.MobvistaNativeAdapter;
import mobvista.rewarded.MobvistaRewardedAdapter;
import mobvista.rewarded.MobvistaSdkManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds Mintegral (Mobvista) adapters for the "banner", "mrec", "interstitial", "video" and
 * native ("ixbenia") ad types; an interstitial of adapter type video uses the interstitial video handler. The adapters
 * share the SDK manager and the request settings.
 */
@Keep
public class MobvistaAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Turns a network entry into the adapter's filter list; used together with appServices, which
     * every adapter also receives.
     */
    private final AdFilterFactory filterFactory;
    private final AppServices appServices;

    public MobvistaAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Returns null for any ad type other than the five handled below, so a null result means this
     * factory has no adapter for that type. Example: adType "native" matches no case, adapter
     * stays null, the price step is skipped and null comes back. adType must not be null, because
     * a Java switch on a null String throws NullPointerException.
     */
    @Override
    public AdAdapter createAdapter(String adType,
                                   TaskExecutor taskExecutor,
                                   NavidAdConfig.AdNetworkSettings adNetworkSettings,
                                   NavidAdConfig.AdFormatDefaults adFormatDefaults,
                                   FilterProvider filterProvider) {
        List<AdapterFilter> filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices);
        // The value named timeout is the settings' width, or the format default width when the
        // settings leave it null. Example: settings width null and default width 320 give 320;
        // settings width 300 gives 300 whatever the default is.
        int timeout = adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width;
        AdAdapter adapter = null;
        switch (adType) {
            case "banner":
                // Only this adapter takes height and max height, each resolved the same way as
                // timeout; max height falls back to the defaults' maxSize field.
                adapter = new MobvistaLargeBannerAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout,
                        adNetworkSettings.height != null ? adNetworkSettings.height : adFormatDefaults.height,
                        adNetworkSettings.maxHeight != null ? adNetworkSettings.maxHeight : adFormatDefaults.maxSize,
                        adNetworkSettings.extras, filters, appServices, taskExecutor, MobvistaSdkManager.getInstance(),
                        AdRequestContext.getInstance(), new AdEventReporter(appServices), adNetworkSettings.getBidPriceOrZero());
                break;
            case "mrec":
                // The "mrec" adapter takes no size arguments beyond timeout and uses the same
                // argument list as the remaining adapters.
                adapter = new MobvistaBannerAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices, taskExecutor,
                        MobvistaSdkManager.getInstance(), AdRequestContext.getInstance(), new AdEventReporter(appServices),
                        adNetworkSettings.getBidPriceOrZero());
                break;
            case "interstitial":
                // The constant is written first, so a null adapterType falls through to the else
                // branch instead of throwing.
                if (AdAdapterType.VIDEO.equals(adNetworkSettings.adapterType)) {
                    adapter = new MobvistaInterstitialAdapter2(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices, taskExecutor,
                            MobvistaSdkManager.getInstance(), AdRequestContext.getInstance(), new AdEventReporter(appServices),
                            adNetworkSettings.getBidPriceOrZero());
                } else {
                    adapter = new MobvistaInterstitialAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                            adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices, taskExecutor,
                            MobvistaSdkManager.getInstance(), AdRequestContext.getInstance(), new AdEventReporter(appServices),
                            adNetworkSettings.getBidPriceOrZero());
                }
                break;
            case "video":
                adapter = new MobvistaRewardedAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices, taskExecutor,
                        MobvistaSdkManager.getInstance(), AdRequestContext.getInstance(), new AdEventReporter(appServices),
                        adNetworkSettings.getBidPriceOrZero());
                break;
            case "ixbenia":
                adapter = new MobvistaNativeAdapter(adNetworkSettings.adUnitId, adNetworkSettings.placementId,
                        adNetworkSettings.testMode, timeout, adNetworkSettings.extras, filters, appServices, taskExecutor,
                        MobvistaSdkManager.getInstance(), AdRequestContext.getInstance(), new AdEventReporter(appServices),
                        adNetworkSettings.getBidPriceOrZero());
                break;
        }
        // The bid floor is set after construction and only when an adapter was built, which skips
        // the null left by an unhandled type.
        if (adapter != null) {
            adapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adapter;
    }

    /**
     * Declares only DEFAULT; MyTarget aside, the bidding modes for this network are declared by
     * MobvistaHBAdAdapterFactory.
     */
    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new mutable set on every call, so a caller that changes it affects no other caller.
        Set<FactoryImplementation> implementations = new HashSet<>();
        implementations.add(FactoryImplementation.DEFAULT);
        return implementations;
    }

    @Override
    public String getAdNetworkId() {
        // The same id MobvistaHBAdAdapterFactory returns; the two factories differ only in the
        // implementations they declare.
        return "Mobvista";
    }
}
