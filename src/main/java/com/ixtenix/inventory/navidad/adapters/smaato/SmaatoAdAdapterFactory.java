/*
 * Builds Smaato ad adapters for the banner, video and interstitial ad types. createAdapter builds
 * the adapter filters from the network settings, may add an external-parameter flag to the payload
 * map, picks a builder by ad type, and then sets the adapter's price from the bid floor. Each
 * builder takes ids, test mode and sizes from the network settings and falls back to the ad format
 * defaults for missing sizes. It also hands the adapter the shared services, the task executor, a
 * fresh event reporter, the Smaato SDK initializer and SDK helper singletons, and the bid price.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import app.ads3.AbstractAdapterFactory;
import app.ads3.AdFilterFactory;
import app.ads3.FilterProvider;
import app.filter.AdapterFilter;
import ads.reporting.AdEventReporter;
import app.runtime.TaskExecutor;
import app.ads.AppServices;
import ads.smaato.SmaatoBannerAd;
import ads.smaato.SmaatoInterstitialAd;
import ads.smaato.SmaatoInterstitialAd2;
import ads.smaato.SmaatoRewardedInterstitialAd;
import ads.smaato.SmaatoSdkInitializer;
import app.util.SdkHelper;

import app.factory.FactoryImplementation;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class SmaatoAdAdapterFactory extends AbstractAdapterFactory {

    /**
     * Turns network settings into the filter list that is handed to every adapter built here.
     */
    private AdFilterFactory filterFactory;
    /**
     * Passed to the filter factory, to each adapter and to each new event reporter.
     */
    private AppServices appServices;

    public SmaatoAdAdapterFactory(
            AppServices appServices,
            AdFilterFactory filterFactory
    ) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Acts only when useExternalParams is true, so the value stored under aDS is always true.
     * toParameterMap calls toMap on rtbPayload with no null check, so a payload must be present
     * whenever this flag is set.
     */
    private void updateExternalParameters(NavidAdConfig.AdNetworkSettings adNetworkSettings) {
        if (adNetworkSettings.useExternalParams) {
            adNetworkSettings.toParameterMap().put("aDS", adNetworkSettings.useExternalParams);
        }
    }

    @Override
    public AdAdapter createAdapter(
            String adType,
            TaskExecutor taskExecutor,
            NavidAdConfig.AdNetworkSettings adNetworkSettings,
            NavidAdConfig.AdFormatDefaults adFormatDefaults,
            FilterProvider filterProvider
    ) {
        // Filters are built before the ad type is checked, so they are built even for a type that
        // yields no adapter.
        List<AdapterFilter> adapterFilters =
                filterFactory.buildAdapterFilters(adNetworkSettings, appServices);

        // Runs before any adapter is built; each builder below calls toParameterMap again to get
        // its own parameter map.
        updateExternalParameters(adNetworkSettings);

        AdAdapter adAdapter = null;
        // A switch on a String throws NullPointerException when adType is null. A type other than
        // the three cases leaves adAdapter null, and null is returned.
        switch (adType) {
            case "banner":
                adAdapter = createBannerAdapter(
                        taskExecutor,
                        adNetworkSettings,
                        adFormatDefaults,
                        adapterFilters,
                        filterProvider
                );
                break;
            // Video requests go to the rewarded builder, which chooses between two adapter
            // classes.
            case "video":
                adAdapter = createRewardedAdapter(
                        taskExecutor,
                        adNetworkSettings,
                        adFormatDefaults,
                        adapterFilters,
                        filterProvider
                );
                break;
            case "interstitial":
                adAdapter = createInterstitialAdapter(
                        taskExecutor,
                        adNetworkSettings,
                        adFormatDefaults,
                        adapterFilters,
                        filterProvider
                );
                break;
        }
        // Skipped for unmatched types. The price comes from the bid floor, not from the bid price
        // the adapter already received.
        if (adAdapter != null) {
            adAdapter.setPrice(adNetworkSettings.bidFloor);
        }
        return adAdapter;
    }

    @Override
    public String getAdNetworkId() {
        return "Smaato";
    }

    /**
     * Each size takes the network value when it is non-null and the format default otherwise. For
     * example, a null width with a format default of 320 gives 320, and a null maxHeight falls
     * back to the format's maxSize.
     */
    public AdAdapter createBannerAdapter(
            TaskExecutor taskExecutor,
            NavidAdConfig.AdNetworkSettings adNetworkSettings,
            NavidAdConfig.AdFormatDefaults adFormatDefaults,
            List<AdapterFilter> adapterFilters,
            FilterProvider filterProvider
    ) {
        return new SmaatoBannerAd(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.testMode,
                adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width,
                adNetworkSettings.height != null ? adNetworkSettings.height : adFormatDefaults.height,
                null != adNetworkSettings.maxHeight ? adNetworkSettings.maxHeight : adFormatDefaults.maxSize,
                adapterFilters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                SmaatoSdkInitializer.getInstance(),
                SdkHelper.getInstance(),
                adNetworkSettings.getBidPriceOrZero()

        );
    }

    /**
     * Passes only a width, resolved like the banner width, and no height or maximum size.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutor taskExecutor, NavidAdConfig.AdNetworkSettings adNetworkSettings, NavidAdConfig.AdFormatDefaults adFormatDefaults, List<AdapterFilter> adapterFilters, FilterProvider filterProvider) {
        return new SmaatoInterstitialAd(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.testMode,
                adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width,
                adapterFilters,
                appServices,
                taskExecutor,
                new AdEventReporter(appServices),
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                SmaatoSdkInitializer.getInstance(),
                SdkHelper.getInstance(),
                adNetworkSettings.getBidPriceOrZero()
        );
    }

    public AdAdapter createRewardedAdapter(
            TaskExecutor taskExecutor,
            NavidAdConfig.AdNetworkSettings adNetworkSettings,
            NavidAdConfig.AdFormatDefaults adFormatDefaults,
            List<AdapterFilter> adapterFilters,
            FilterProvider filterProvider
    ) {
        // The constant is on the left of equals, so a null adapterType causes no error and takes
        // the else branch.
        if (AdAdapterType.REWARDED_INTERSTITIAL.equals(adNetworkSettings.adapterType)) {
            return new SmaatoRewardedInterstitialAd(
                    adNetworkSettings.adUnitId,
                    adNetworkSettings.placementId,
                    adNetworkSettings.testMode,
                    adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width,
                    adapterFilters,
                    appServices,
                    taskExecutor,
                    new AdEventReporter(appServices),
                    adNetworkSettings.extras,
                    adNetworkSettings.toParameterMap(),
                    SmaatoSdkInitializer.getInstance(),
                    SdkHelper.getInstance(),
                    adNetworkSettings.getBidPriceOrZero()
            );
        } else {
            // Any adapter type other than rewarded interstitial, null included, gets this second
            // interstitial class.
            return new SmaatoInterstitialAd2(
                    adNetworkSettings.adUnitId,
                    adNetworkSettings.placementId,
                    adNetworkSettings.testMode,
                    adNetworkSettings.width != null ? adNetworkSettings.width : adFormatDefaults.width,
                    adapterFilters,
                    appServices,
                    taskExecutor,
                    new AdEventReporter(appServices),
                    adNetworkSettings.extras,
                    adNetworkSettings.toParameterMap(),
                    SmaatoSdkInitializer.getInstance(),
                    SdkHelper.getInstance(),
                    adNetworkSettings.getBidPriceOrZero()
            );
        }
    }

    /**
     * Returns a new set on each call, holding only DEFAULT, built as an anonymous HashSet subclass
     * with an instance initializer.
     */
    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        return new HashSet<FactoryImplementation>() {
            {
                add(FactoryImplementation.DEFAULT);

            }
        };

    }

}
