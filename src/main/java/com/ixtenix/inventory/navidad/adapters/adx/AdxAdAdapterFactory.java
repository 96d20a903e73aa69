package com.ixtenix.inventory.navidad.adapters.adx;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdUnit;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.Defaults;

import app.filter.AdapterFilter;

import implementations.FactoryImplementation;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.AppServices;

import ads.reporting.AdEventReporter;

import networkadapters.AdNetworkInfo;
import networkadapters.AdNetworkMetrics;
import networkadapters.BannerAdapter;
import networkadapters.InterstitialAdapter;
import networkadapters.MediationBannerAdapter;
import networkadapters.MediationInterstitialAdapter;
import networkadapters.MediationMrecAdapter;
import networkadapters.MediationNativeAdapter;
import networkadapters.MediationNativeBannerAdapter;
import networkadapters.MediationRewardedAdapter;
import networkadapters.MrecAdapter;
import networkadapters.NativeAdapter;
import networkadapters.RewardedAdapter;

import factory.FilterProvider;
import factory.AdFilterFactory;
import factory.AbstractAdapterFactory;

import app.runtime.TaskExecutor;

/**
 * Builds Adx adapters for an ad unit, choosing default or mediation classes by the unit's
 * implementation type.
 */
@Keep
public class AdxAdAdapterFactory extends AbstractAdapterFactory {

    private AppServices appServices;

    private AdFilterFactory filterFactory;

    public AdxAdAdapterFactory(AppServices appServices, AdFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Returns null for an unknown type or an implementation type other than default or mediation.
     * In default mode "zenmevia" is built as an interstitial; in mediation mode it gets null.
     */
    @Override
    public AdAdapter createAdapter(String type, TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, FilterProvider filterProvider) {
        // Filters and request parameters are set up before the type check, so they run even when
        // null is returned.
        List<AdapterFilter> adapterFilters = filterFactory.createFilters(adUnit, appServices);
        FactoryImplementation fi = FactoryImplementation.fromType(adUnit.implementationType);
        updateExternalParameters(adUnit);

        if (fi == FactoryImplementation.DEFAULT) {
            switch (type) {
                case "interstitial":
                case "zenmevia":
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
     * Each optional unit value falls back to the matching defaults value when null, e.g. timeout
     * null with defaults.timeout 30 gives 30.
     */
    public AdAdapter createBannerAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> adapterFilters, FilterProvider filterProvider) {
        String adUnitId = adUnit.adUnitId;
        String adUnitName = adUnit.adUnitName;
        boolean preloadEnabled = adUnit.preloadEnabled;
        Integer timeout = adUnit.timeout;
        int actualTimeout = timeout != null ? timeout : defaults.timeout;
        Integer retryPolicy = adUnit.retryPolicy;
        int actualRetryPolicy = retryPolicy != null ? retryPolicy : defaults.retryPolicy;
        Integer preloadLimit = adUnit.preloadLimit;
        int preloadingCacheLimit = preloadLimit != null ? preloadLimit : defaults.preloadLimit;
        Map<String, String> parameters = adUnit.parameters;
        Map<String, Object> adConfigParameters = adUnit.getConfigParameters();
        AdEventReporter adEventReporter = new AdEventReporter(appServices);
        AdNetworkInfo adNetworkInfo = AdNetworkInfo.forNetwork(getAdNetworkId());
        AdNetworkMetrics adNetworkMetrics = AdNetworkMetrics.forNetwork(getAdNetworkId());
        double minimumEcpm = adUnit.getMinimumEcpm();
        return new BannerAdapter(adUnitId, adUnitName, preloadEnabled, actualTimeout, actualRetryPolicy, preloadingCacheLimit, parameters, adConfigParameters, adapterFilters, appServices, taskExecutor, adEventReporter, adNetworkInfo, adNetworkMetrics, minimumEcpm);
    }

    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.timeout;
        return new InterstitialAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    /**
     * Units typed as native banner are delegated to a separate builder that takes no task
     * executor.
     */
    public AdAdapter createMediationBannerAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        if (adUnit.adAdapterType == AdAdapterType.NATIVE_BANNER) {
            return createMediationNativeBannerAdapter(adUnit, defaults, filters);
        }
        String adUnitId = adUnit.adUnitId;
        String adUnitName = adUnit.adUnitName;
        boolean preloadEnabled = adUnit.preloadEnabled;
        Integer timeout = adUnit.timeout;
        int actualTimeout = timeout != null ? timeout : defaults.timeout;
        Integer retryPolicy = adUnit.retryPolicy;
        int actualRetryPolicy = retryPolicy != null ? retryPolicy : defaults.retryPolicy;
        Integer preloadLimit = adUnit.preloadLimit;
        int preloadingCacheLimit = preloadLimit != null ? preloadLimit : defaults.preloadLimit;
        Map<String, String> parameters = adUnit.parameters;
        Map<String, Object> adConfigParameters = adUnit.getConfigParameters();
        AdEventReporter adEventReporter = new AdEventReporter(appServices);
        AdNetworkInfo adNetworkInfo = AdNetworkInfo.forNetwork(getAdNetworkId());
        AdNetworkMetrics adNetworkMetrics = AdNetworkMetrics.forNetwork(getAdNetworkId());
        double minimumEcpm = adUnit.getMinimumEcpm();
        return new MediationBannerAdapter(adUnitId, adUnitName, preloadEnabled, actualTimeout, actualRetryPolicy, preloadingCacheLimit, parameters, adConfigParameters, filters, appServices, taskExecutor, adEventReporter, adNetworkInfo, adNetworkMetrics, minimumEcpm);
    }

    private AdAdapter createMediationNativeBannerAdapter(AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        String adUnitId = adUnit.adUnitId;
        String adUnitName = adUnit.adUnitName;
        boolean preloadEnabled = adUnit.preloadEnabled;
        Integer timeout = adUnit.timeout;
        int actualTimeout = timeout != null ? timeout : defaults.timeout;
        Integer retryPolicy = adUnit.retryPolicy;
        int actualRetryPolicy = retryPolicy != null ? retryPolicy : defaults.retryPolicy;
        Integer preloadLimit = adUnit.preloadLimit;
        int preloadingCacheLimit = preloadLimit != null ? preloadLimit : defaults.preloadLimit;
        Map<String, String> parameters = adUnit.parameters;
        Map<String, Object> adConfigParameters = adUnit.getConfigParameters();
        AdEventReporter adEventReporter = new AdEventReporter(appServices);
        AdNetworkInfo adNetworkInfo = AdNetworkInfo.forNetwork(getAdNetworkId());
        AdNetworkMetrics adNetworkMetrics = AdNetworkMetrics.forNetwork(getAdNetworkId());
        double minimumEcpm = adUnit.getMinimumEcpm();
        return new MediationNativeBannerAdapter(adUnitId, adUnitName, preloadEnabled, actualTimeout, actualRetryPolicy, preloadingCacheLimit, parameters, adConfigParameters, filters, appServices, adEventReporter, adNetworkInfo, adNetworkMetrics, minimumEcpm);
    }

    public AdAdapter createMediationInterstitialAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.timeout;
        return new MediationInterstitialAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    /**
     * Unlike most builders here, the mrec adapters take no network info or metrics.
     */
    public AdAdapter createMediationMrecAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.timeout;
        return new MediationMrecAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), adUnit.getMinimumEcpm());
    }

    public AdAdapter createMediationNativeAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.timeout;
        return new MediationNativeAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    public AdAdapter createMediationRewardedAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters) {
        Integer timeout = adUnit.timeout;
        return new MediationRewardedAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    public AdAdapter createMrecAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.timeout;
        return new MrecAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), adUnit.getMinimumEcpm());
    }

    public AdAdapter createNativeAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.timeout;
        return new NativeAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    public AdAdapter createRewardedAdapter(TaskExecutor taskExecutor, AdUnit adUnit, Defaults defaults, List<AdapterFilter> filters, FilterProvider filterProvider) {
        Integer timeout = adUnit.timeout;
        return new RewardedAdapter(adUnit.adUnitId, adUnit.adUnitName, adUnit.preloadEnabled, timeout != null ? timeout : defaults.timeout, adUnit.parameters, adUnit.getConfigParameters(), filters, appServices, taskExecutor, new AdEventReporter(appServices), AdNetworkInfo.forNetwork(getAdNetworkId()), AdNetworkMetrics.forNetwork(getAdNetworkId()), adUnit.getMinimumEcpm());
    }

    /**
     * Lists the implementation types createAdapter handles; a new type must be added both here and
     * to the dispatch there.
     */
    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        return new HashSet<FactoryImplementation>() {{
            add(FactoryImplementation.DEFAULT);
            add(FactoryImplementation.MEDIATION);
        }};
    }

    /**
     * Copies price target and data sharing onto the unit's request. Data sharing is only ever set
     * to true here, so a false value leaves the request as it was.
     */
    private void updateExternalParameters(AdUnit adUnit) {
        if (adUnit.priceTarget != null) {
            adUnit.getRequest().setPriceTarget(adUnit.priceTarget);
        }
        if (adUnit.dataSharingAllowed) {
            adUnit.getRequest().setDataSharingAllowed(adUnit.dataSharingAllowed);
        }
    }

    /**
     * Used to look up network info and metrics for every adapter built here.
     */
    @Override
    public String getAdNetworkId() {
        return "Adx";
    }
}
