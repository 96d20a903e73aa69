/*
 * Turns one configured ad unit into an AdAdapter for the Adx network. createAdapter builds the
 * unit's filters through the filter factory, picks default or mediation mode from the unit's
 * networkName, then dispatches on the format string to one of ten builder methods. Every builder
 * that returns an adapter passes the unit's ids, test flag, extras and payload map, fills missing
 * size values from the format defaults, and hands in the shared AppServices, the caller's
 * executor, a new AdEventReporter and the bid price. Most builders also fetch a request manager
 * and consent configurer keyed by getAdNetworkId, so adapters of both modes use the same key.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdNetworkSettings;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdFormatDefaults;

import app.filter.AdapterFilter;

import app.factory.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.AppServices;

import ads.adx.AdxBannerAdapter;
import ads.adx.AdxFacebookBannerAdapter;
import ads.adx.AdxInterstitialAdapter;
import ads.adx.AdxRequestManager;
import ads.adx.AdxRewardedAd;
import ads.adx.BannerAdapter;
import ads.adx.ConsentConfigurer;
import ads.adx.FacebookBannerAdapter;
import ads.adx.FacebookInterstitialAdapter;
import ads.adx.FacebookNativeAdapter;
import ads.adx.NativeAdapter;
import ads.adx.FacebookRewardedAdapter;
import ads.reporting.AdEventReporter;

import app.ads3.FilterProvider;
import app.ads3.AdFilterFactory;
import app.ads3.AbstractAdapterFactory;

import app.runtime.TaskExecutor;

/**
 * Builds Adx adapters for an ad unit, choosing default or mediation (Facebook via AdX) classes by
 * the unit's implementation type.
 */
@Keep
public class AdxAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Passed to the filter factory and to every adapter and event reporter this factory builds.
     */
    private AppServices appServices;

    /**
     * Asked for a fresh filter list on each createAdapter call; that list goes only to the one
     * adapter built in that call.
     */
    private AdFilterFactory filterFactory;

    /**
     * Both dependencies are stored as given and read again on every createAdapter call.
     */
    public AdxAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Returns null for an unknown type or an implementation type other than default or mediation.
     * In default mode "zenmevia" is built as an interstitial; in mediation mode it gets null.
     * Mediation native banners get null: their adapter is left out of the build.
     */
    @Override
    public AdAdapter createAdapter(String type, TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, FilterProvider filterProvider) {
        // Filters are set up before the type check, so they run even when null is returned.
        List<AdapterFilter> adapterFilters = filterFactory.buildAdapterFilters(adUnit, appServices);
        // The mode comes from the unit's networkName, not from type; a value that is neither
        // DEFAULT nor MEDIATION, null included, skips both switches and ends at the final return
        // null.
        FactoryImplementation fi = FactoryImplementation.fromId(adUnit.networkName);

        if (fi == FactoryImplementation.DEFAULT) {
            // type must be non-null, because a switch on a null String throws
            // NullPointerException; matching is exact and case-sensitive, so "Banner" reaches
            // default and returns null.
            switch (type) {
                case "interstitial":
                case "zenmevia":
                    // Fall-through: "interstitial" and "zenmevia" reach the same builder, so both
                    // get an AdxInterstitialAdapter with identical settings.
                    return createInterstitialAdapter(taskExecutor, adUnit, defaults, adapterFilters, filterProvider);
                case "video":
                    return createRewardedAdapter(taskExecutor, adUnit, defaults, adapterFilters, filterProvider);
                case "banner":
                    return createBannerAdapter(taskExecutor, adUnit, defaults, adapterFilters, filterProvider);
                case "mrec":
                    return createMrecAdapter(taskExecutor, adUnit, defaults, adapterFilters, filterProvider);
                case "ixbenia":
                    return createNativeAdapter(taskExecutor, adUnit, defaults, adapterFilters, filterProvider);
                default:
                    return null;
            }
        }

        if (fi == FactoryImplementation.MEDIATION) {
            switch (type) {
                case "interstitial":
                    // Mediation builders take no FilterProvider, so the one given to createAdapter
                    // is forwarded only in default mode.
                    return createMediationInterstitialAdapter(taskExecutor, adUnit, defaults, adapterFilters);
                case "video":
                    return createMediationRewardedAdapter(taskExecutor, adUnit, defaults, adapterFilters);
                case "banner":
                    return createMediationBannerAdapter(taskExecutor, adUnit, defaults, adapterFilters);
                case "mrec":
                    return createMediationMrecAdapter(taskExecutor, adUnit, defaults, adapterFilters);
                case "ixbenia":
                    return createMediationNativeAdapter(taskExecutor, adUnit, defaults, adapterFilters);
                default:
                    return null;
            }
        }

        return null;
    }

    /**
     * Each optional unit value falls back to the matching defaults value when null, e.g. width
     * null with defaults.width 30 gives 30.
     */
    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> adapterFilters, FilterProvider filterProvider) {
        // The third size falls back to defaults.maxSize, a differently named field: maxHeight null
        // with defaults.maxSize 250 gives 250. The reporter is new per adapter, while the request
        // manager and consent configurer are looked up under the key from getAdNetworkId.
        return new AdxBannerAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode,
                adUnit.width != null ? adUnit.width : defaults.width,
                adUnit.height != null ? adUnit.height : defaults.height,
                adUnit.maxHeight != null ? adUnit.maxHeight : defaults.maxSize,
                adUnit.extras, adUnit.getPayload().toMap(), adapterFilters, appServices, taskExecutor,
                new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()),
                ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        // The unit's width, held as timeout, is the only size-like value an interstitial gets;
        // width null with defaults.width 15 passes 15, and width 0 passes 0 because only null
        // triggers the fallback.
        Integer timeout = adUnit.width;
        return new AdxInterstitialAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    /**
     * Units typed as native banner are left out (their adapter is not in the build).
     */
    public AdAdapter createMediationBannerAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters) {
        // The check runs before any other unit field is read; units of any other adapter type, or
        // with a null adapterType, go on to build.
        if (adUnit.adapterType == AdAdapterType.NATIVE_BANNER) {
            return null;
        }
        // Same argument order and fallbacks as createBannerAdapter; only the adapter class
        // differs.
        return new AdxFacebookBannerAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode,
                adUnit.width != null ? adUnit.width : defaults.width,
                adUnit.height != null ? adUnit.height : defaults.height,
                adUnit.maxHeight != null ? adUnit.maxHeight : defaults.maxSize,
                adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor,
                new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()),
                ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createMediationInterstitialAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.width;
        // Mirrors createInterstitialAdapter argument for argument with a different class, so a
        // change to one should be checked against the other.
        return new FacebookInterstitialAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    /**
     * Unlike most builders here, the mrec adapters take no request manager or consent configurer:
     * they look them up by their network tag.
     */
    public AdAdapter createMediationMrecAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.width;
        // Only width, or defaults.width when it is null, reaches this adapter; the unit's height
        // and maxHeight are not passed.
        return new FacebookBannerAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createMediationNativeAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.width;
        // Native ads get the same single width value, falling back to defaults.width, as the
        // full-screen formats.
        return new FacebookNativeAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createMediationRewardedAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.width;
        // Mediation units of type "video" arrive here; the single width value again falls back to
        // defaults.width.
        return new FacebookRewardedAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createMrecAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.width;
        // Default-mode units of type "mrec" come here; unlike createBannerAdapter, only width
        // reaches this adapter, and height and maxHeight are not passed.
        return new BannerAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createNativeAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.width;
        // Reached from type "ixbenia" in default mode; mediation units of that type go to
        // createMediationNativeAdapter instead.
        return new NativeAdapter(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor, AdNetworkSettings adUnit, AdFormatDefaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.width;
        // Default-mode "video" units get this rewarded adapter; its timeout argument is the unit's
        // width or defaults.width.
        return new AdxRewardedAd(adUnit.adUnitId, adUnit.placementId, adUnit.testMode, timeout != null ? timeout : defaults.width, adUnit.extras, adUnit.getPayload().toMap(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdxRequestManager.getInstance(getAdNetworkId()), ConsentConfigurer.getInstance(getAdNetworkId()), adUnit.getBidPriceOrZero());
    }

    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        // A new set is built on every call through an anonymous HashSet subclass, so a caller can
        // change the returned set without affecting later calls; it holds exactly the two modes
        // createAdapter handles.
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
            add(FactoryImplementation.MEDIATION);
        }};
    }

    /**
     * Used to look up the request manager and consent configurer for every adapter built here.
     */
    @Override
    public String getAdNetworkId() {
        // A constant, so adapters built by separate instances of this factory use the same lookup
        // key.
        return "Adx";
    }
}
