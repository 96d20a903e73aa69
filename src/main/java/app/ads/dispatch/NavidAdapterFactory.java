/*
 * Turns one network's settings into a bidding ad adapter for a named placement. createAdapter
 * reads the variant from the network name and builds a fresh set of bid helpers: a BidderConfig,
 * an RtbFetcher shared by a PriceCallback and a Disposable, and a bid processor. It then picks the
 * adapter class from the placement and the variant, and hands that adapter the helpers, the
 * payload and the filters. Width, and for banners also height and max height, fall back to the
 * format defaults when the settings leave them null. The variants the factory claims, and its
 * match test, both come from SupportedTypesSet.
 */
package app.ads.dispatch;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import ads.adapters.IxbevanMrecAdapter;
import ads.adapters.PromoRtbAdapter;
import ads.adapters.RtbAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventReporter;

import app.factory.FactoryImplementation;

import app.ads.AppServices;
import app.ads.presenter.Disposable;
import app.ads.presenter.PriceCallback;
import app.adapter.AbstractAdAdapter;
import app.ads3.AbstractAdapterFactory;
import app.ads3.FilterProvider;
import app.filter.AdapterFilter;
import app.rtb.BidderConfig;
import app.rtb.RtbFetcher;
import app.rtb.RtbRequestAdapter;
import app.rtb2.RtbBannerAd;
import app.rtb2.RtbFullscreenAd;
import app.rtb2.RtbInterstitialAd;
import app.runtime.TaskExecutor;
import rtb.adapter.RtbBannerAdapter;
import rtb.adapter.RtbInterstitialAdapter;
import rtb.adapter.RtbRewardedAdapter;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class NavidAdapterFactory extends AbstractAdapterFactory {
    /**
     * Passed to the request adapter, the promo bid processor, the filter builder and every adapter
     * built here, each adapter also getting its own AdEventReporter over it.
     */
    public AppServices appServices;
    /**
     * Builds the filter list for each new adapter, once per createAdapter call.
     */
    public app.ads3.AdFilterFactory adFilterFactory;

    public NavidAdapterFactory(AppServices appServices, app.ads3.AdFilterFactory adFilterFactory) {
        this.appServices = appServices;
        this.adFilterFactory = adFilterFactory;
    }

    /**
     * Returns null when the settings carry no payload or when the placement is none of banner,
     * ixbevan, interstitial, zenmevia, talbevio or video; any adapter it does return already has
     * its floor price set. A null adPlacement with a payload present throws NullPointerException
     * at the switch, because a switch on a String dereferences it.
     */
    @Override
    public AdAdapter createAdapter(String adPlacement, TaskExecutor taskExecutor, NavidAdConfig.AdNetworkSettings networkSettings, NavidAdConfig.AdFormatDefaults formatDefaults, FilterProvider filterProvider) {
        // Throws NullPointerException before any other work if LoggerProvider.getLogger() returns
        // null; the logger itself is not used.
        Objects.requireNonNull(LoggerProvider.getLogger());

        // This only ever switches data sharing on: when useExternalParams is false, the payload's
        // own flag is left as it was rather than cleared.
        if (networkSettings.useExternalParams && networkSettings.getPayload() != null) {
            networkSettings.getPayload().setDataSharingAllowed(networkSettings.useExternalParams);
        }

        RtbAdapterPayload rtbPayload = networkSettings.getPayload();
        // Checked before any helper is built, so a missing payload yields null for every
        // placement.
        if (rtbPayload == null) return null;

        AbstractAdAdapter adAdapter = null;

        // Compared with == below, so any value other than HB_LOADER or HB_RENDERER, null included,
        // takes the last branch of the banner, interstitial and video cases.
        FactoryImplementation factoryImplementation = FactoryImplementation.fromId(networkSettings.networkName);

        RtbRequestAdapter rtbRequestAdapter = new RtbRequestAdapter(appServices);

        // These helpers are created anew on every call; the one RtbFetcher goes to both the
        // PriceCallback and the Disposable, and the Disposable also holds the PriceCallback.
        BidderConfig timeProvider = new BidderConfig();
        RtbFetcher rendererLoader = new RtbFetcher();
        PriceCallback priceCallback = new PriceCallback(rendererLoader, taskExecutor);
        // RendererAdapter resets this handle in cleanup and asks it for the creative view.
        Disposable rendererHandle = new Disposable(adPlacement, rendererLoader, taskExecutor, priceCallback);
        // PromoRtbAdapter is chosen only for the S2S variant with a non-null adapterType whose
        // isO7Dsp() is true. Every other case, a null adapterType included, gets a plain
        // RtbBidProcessor over the same request adapter.
        RtbBidProcessor rtbBidProcessor = factoryImplementation == FactoryImplementation.S2S && networkSettings.adapterType != null && networkSettings.adapterType.isO7Dsp() ? new PromoRtbAdapter(rtbRequestAdapter, appServices) : new RtbBidProcessor(rtbRequestAdapter);

        // The same list object is handed to whichever adapter the switch creates.
        List<AdapterFilter> filters = adFilterFactory.buildAdapterFilters(networkSettings, appServices);

        // Matching is exact and case-sensitive on the placement string.
        switch (adPlacement) {
            // Every branch below ends in break, so banner never falls through into ixbevan.
            case "banner": {
                // Banner is the only case that passes a height and a max height.
                if (factoryImplementation == FactoryImplementation.HB_LOADER) {
                    // Each size falls back on its own: with settings width 300 and null height and
                    // maxHeight, and defaults of width 320, height 50 and maxSize 90, the adapter
                    // gets 300, 50 and 90.
                    adAdapter = new RtbFullscreenAd(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            networkSettings.height != null ? networkSettings.height : formatDefaults.height,
                            networkSettings.maxHeight != null ? networkSettings.maxHeight : formatDefaults.maxSize,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                } else if (factoryImplementation == FactoryImplementation.HB_RENDERER) {
                    // The HB_RENDERER constructors, here and in the interstitial and video cases,
                    // take neither the BidderConfig nor the variant.
                    adAdapter = new RtbBannerAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            networkSettings.height != null ? networkSettings.height : formatDefaults.height,
                            networkSettings.maxHeight != null ? networkSettings.maxHeight : formatDefaults.maxSize,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            rendererHandle,
                            rtbBidProcessor,
                            networkSettings.getBidPriceOrZero());
                    break;
                } else {
                    // Every other variant, such as S2S or HB, gets this package's RendererAdapter.
                    adAdapter = new RendererAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            networkSettings.height != null ? networkSettings.height : formatDefaults.height,
                            networkSettings.maxHeight != null ? networkSettings.maxHeight : formatDefaults.maxSize,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                }
            }
            case "ixbevan":
                // Ixbevan ignores the variant and passes only a width, with no height or max
                // height.
                adAdapter = new IxbevanMrecAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());

                break;
            // Interstitial and zenmevia share the same three variant branches.
            case "interstitial":
            case "zenmevia":
                // None of the three interstitial branches passes a height or a max height, only a
                // width.
                if (factoryImplementation == FactoryImplementation.HB_LOADER) {
                    adAdapter = new RtbInterstitialAd(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                } else if (factoryImplementation == FactoryImplementation.HB_RENDERER) {
                    final RtbAdapterPayload finalizedPayload = rtbPayload;
                    // Resolves to the imported rtb.adapter.RtbInterstitialAdapter, because a
                    // single-type import shadows the class of the same name in this package.
                    adAdapter = new RtbInterstitialAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            finalizedPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            rendererHandle,
                            rtbBidProcessor,
                            networkSettings.getBidPriceOrZero());
                    break;
                } else {
                    // Written in full to reach this package's RtbInterstitialAdapter instead of
                    // the imported one.
                    adAdapter = new app.ads.dispatch.RtbInterstitialAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                }
            case "talbevio": {
                // Talbevio always builds an RtbAdapter, whatever the variant.
                adAdapter = new RtbAdapter(networkSettings.adUnitId,
                                networkSettings.placementId,
                                networkSettings.testMode,
                                networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                                rtbPayload,
                                filters,
                                appServices,
                                taskExecutor,
                                new AdEventReporter(appServices),
                                timeProvider,
                                rendererHandle,
                                rtbBidProcessor,
                                factoryImplementation,
                                networkSettings.getBidPriceOrZero());
                break;
            }
            // Video picks RtbBannerAd, RtbRewardedAdapter or RtbInterstitialRendererAdapter by
            // variant, and each gets only a width.
            case "video": {
                if (factoryImplementation == FactoryImplementation.HB_LOADER) {
                    adAdapter = new RtbBannerAd(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                } else if (factoryImplementation == FactoryImplementation.HB_RENDERER) {
                    adAdapter = new RtbRewardedAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            rendererHandle,
                            rtbBidProcessor,
                            networkSettings.getBidPriceOrZero());

                    break;
                } else {
                    adAdapter = new RtbInterstitialRendererAdapter(networkSettings.adUnitId,
                            networkSettings.placementId,
                            networkSettings.testMode,
                            networkSettings.width != null ? networkSettings.width : formatDefaults.width,
                            rtbPayload,
                            filters,
                            appServices,
                            taskExecutor,
                            new AdEventReporter(appServices),
                            timeProvider,
                            rendererHandle,
                            rtbBidProcessor,
                            factoryImplementation,
                            networkSettings.getBidPriceOrZero());
                    break;
                }

            }
            // Unknown placements leave adAdapter null, and the helpers built above are dropped.
            default:
                break;
        }

        if (adAdapter != null) {
            // Constructors receive getBidPriceOrZero(), while bidFloor is assigned only here,
            // after construction.
            adAdapter.floorPrice = networkSettings.bidFloor;
        }

        return adAdapter;
    }

    /**
     * Returns a new four-member set on every call, so a caller can change it without affecting the
     * factory.
     */
    @Override
    public Set<FactoryImplementation> getFactoryImplementations() {
        return new SupportedTypesSet(this);
    }

    @Override
    public boolean isMatchingFactory(String variantToCheck, FactoryImplementation actualVariant) {
        // Only actualVariant decides the answer: HB_RENDERER matches, and any variant outside the
        // four does not.
        return (new SupportedTypesSet(this)).contains(actualVariant);
    }

    @Override
    public String getAdNetworkId() {
        return null;
    }
}
