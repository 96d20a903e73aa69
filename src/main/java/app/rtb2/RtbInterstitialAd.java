/*
 * Interstitial adapter that loads through real-time bidding. loadAd turns the best known bid price
 * into a floor and asks the RtbBidProcessor for an INTERSTITIAL response off the main thread. It
 * caches the response, then from the main thread either signals loaded or passes the error on. The
 * cached bid answers the winning-context queries, and cleanup drops the Disposable. presentAd only
 * checks for a logger.
 */
package app.rtb2;

import android.app.Activity;

import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.ads.dispatch.RtbBidProcessor;
import app.filter.AdapterFilter;
import app.ads.presenter.Disposable;
import app.ads.presenter.Size;
import ad.type.AdType;
import rtb.RtbBidderConfig;
import app.factory.FactoryImplementation;
import app.rtb.BidInfo;
import app.rtb.BidderConfig;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;

import interstitial.BaseInterstitialAd2;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RtbInterstitialAd extends BaseInterstitialAd2 implements BiddingAdapter, PriceThresholdProvider {
	public final RtbAdapterPayload payload;
	public final BidderConfig bidderConfig;
	public final RtbBidProcessor sessionHandler;
	public Disposable disposable;
	public final FactoryImplementation metrics;

	public RtbInterstitialAd(
		String networkName, String networkKey, boolean adSupported, int loadTimeout,
		RtbAdapterPayload payload, List<AdapterFilter> filterRules, AppServices appServices,
		TaskExecutor taskExecutor, AdEventListener adEventListener, BidderConfig bidderConfig,
		Disposable disposable, RtbBidProcessor sessionHandler, FactoryImplementation metrics,
		double dataElementId
	) {
		super(
			networkName, networkKey, adSupported, loadTimeout, filterRules, appServices, taskExecutor, adEventListener,
			dataElementId
		);

		this.payload = payload;
		this.bidderConfig = bidderConfig;
		this.sessionHandler = sessionHandler;
		this.disposable = disposable;
		this.metrics = metrics;
	}

	/**
	 * Holds the last parsed response. It is null before any load finishes and is replaced on every
	 * later load.
	 */
	public BidInfo cachedBid;

	@Override
	public BidInfo getWinningContext() {
		return cachedBid;
	}

	@Override
	public void cleanup() {
		Objects.requireNonNull(LoggerProvider.getLogger());

		// Acts as a null check on the injected processor.
		sessionHandler.getClass();

		if (disposable != null) {
			disposable.reset();
		}
		// Nulled after reset so the same Disposable is reset at most once.
		disposable = null;
	}

	@Override
	public void loadAd(Activity activity) {
		Objects.requireNonNull(LoggerProvider.getLogger());

		// Highest bid price among the available bids, or null when there is none.
		double v = 0;
		if (adData != null && adData.bids != null) {
			for (BidInfo bidInfo : adData.bids) {
				if (bidInfo != null && bidInfo.bidPrice > v) {
					v = bidInfo.bidPrice;
				}
			}
		}
		// Trace: prices 0, 1.2 and 0.7 leave v at 1.2, which becomes the floor. If no bid exceeds
		// zero, the floor is null rather than 0.
		Double floorPrice = v > 0 ? v : null;
		// loadAd returns right after scheduling this task. The result arrives later through
		// notifyAdLoaded or showAd.
		taskExecutor.runInBackground(() -> {
			cachedBid = sessionHandler.parseRtbResponse(activity, AdType.INTERSTITIAL, adapterName, payload,
					new Size(bidderConfig.getWidth(activity), bidderConfig.getHeight(activity)), networkName, metrics,
					new RtbBidderConfig(appServices, adapterName, testMode, adData != null ? adData.extras : null, floorPrice), adData);
			taskExecutor.runOnMainThread(() -> {
				if (cachedBid.error == null) {
					notifyAdLoaded();
				} else {
					showAd(cachedBid.error);
				}
			});
		});

		Objects.requireNonNull(LoggerProvider.getLogger());
	}

	@Override
	public void presentAd(Activity activity) {
		Objects.requireNonNull(LoggerProvider.getLogger());
	}

	@Override
	public Map<String, RtbBidderPayload> getBidders() {
		return payload.getBidders();
	}

	@Override
	public BidInfo findWinningContext(AdAdapter innerAdapter) {
		// Null when nothing has loaded or when the bid rejects this adapter as renderer.
		return cachedBid != null && cachedBid.isRendererAllowed(innerAdapter.getNetworkName(), innerAdapter)
			? cachedBid
			: null;
	}

	@Override
	public Map<String, Object> getThresholdMap() {
		Map<String, Object> paramsMap = new HashMap<>();
		// The key is fixed, and the value is whatever the payload reports.
		paramsMap.put("price_threshold", payload.getPriceThreshold());

		return paramsMap;
	}
}
