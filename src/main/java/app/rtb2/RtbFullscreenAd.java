/*
 * Banner-type adapter backed by real-time bidding. loadAd derives a price floor from the known
 * bids and has the RtbBidProcessor fetch a BANNER response on a background thread. It keeps that
 * response in cachedBid and reports the outcome back on the main thread. The winning-context
 * methods serve that cached bid, and cleanup resets the Disposable. It supplies no view of its
 * own, since createContentView returns null.
 */
package app.rtb2;

import android.app.Activity;
import android.view.View;

import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.ads.dispatch.RtbBidProcessor;
import app.adapter.IbaState;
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

import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RtbFullscreenAd extends AbstractBannerAdapter implements BiddingAdapter, PriceThresholdProvider {
	public final RtbAdapterPayload payload;
	public final BidderConfig bidderConfig;
	public final RtbBidProcessor sessionHandler;
	public Disposable disposable;
	public final FactoryImplementation metrics;

	public RtbFullscreenAd(
		String networkName, String networkKey, boolean adSupported, int loadTimeout, int showTimeout, int clickInterval,
		RtbAdapterPayload payload, List<AdapterFilter> filterRules, AppServices appServices,
		TaskExecutor taskExecutor, AdEventListener adEventListener, BidderConfig bidderConfig,
		Disposable disposable, RtbBidProcessor sessionHandler, FactoryImplementation metrics,
		double dataElementId
	) {
		super(
			networkName, networkKey, adSupported, loadTimeout, showTimeout, clickInterval, filterRules, appServices,
			taskExecutor, adEventListener, dataElementId
		);

		this.payload = payload;
		this.bidderConfig = bidderConfig;
		this.sessionHandler = sessionHandler;
		this.disposable = disposable;
		this.metrics = metrics;
	}

	/**
	 * Set only by the background task in loadAd. It stays null before the first result and is then
	 * read from the main thread.
	 */
	public BidInfo cachedBid;

	@Override
	public BidInfo getWinningContext() {
		return cachedBid;
	}

	@Override
	public void cleanup() {
		Objects.requireNonNull(LoggerProvider.getLogger());

		// Fails with NullPointerException when the processor is missing.
		sessionHandler.getClass();

		if (disposable != null) {
			disposable.reset();
		}
		disposable = null;
	}

	@Override
	public AdInfoBuilder createFilterContext() {
		IbaState ibaState = IbaState.IBA_NOT_SET;
		String networkName = this.networkName;
		// Requires adData and its adUnits to be set, because the placement id is read without a
		// null check.
		String placement = adData.adUnits.getId();
		AdInfoBuilder builder = new AdInfoBuilder(null);
		// The builder fields are reused for other data: url carries the network name and mimeType
		// the placement id. Size -1, delay 0 and timeout 1 are the same on every call.
		builder.width = -1;
		builder.height = -1;
		builder.url = networkName;
		builder.asset = ibaState;
		builder.delay = 0;
		builder.timeout = 1;
		builder.autoPlay = false;
		builder.muted = false;
		builder.mimeType = placement;
		return builder;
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
		// Example: bids at 0.8 and 3.1 give a floor of 3.1. No bids, or none above zero, give
		// null.
		Double floorPrice = v > 0 ? v : null;
		taskExecutor.runInBackground(() -> {
			cachedBid = sessionHandler.parseRtbResponse(activity, AdType.BANNER, adapterName, payload,
					new Size(bidderConfig.getWidth(activity), bidderConfig.getHeight(activity)), networkName, metrics,
					new RtbBidderConfig(appServices, adapterName, testMode, adData != null ? adData.extras : null, floorPrice), adData);
			taskExecutor.runOnMainThread(() -> {
				// Success is decided only by the absence of an error on the parsed result, and
				// this branch runs on the main thread.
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
	public View createContentView() {
		Objects.requireNonNull(LoggerProvider.getLogger());
		return null;
	}

	@Override
	public Map<String, RtbBidderPayload> getBidders() {
		return payload.getBidders();
	}

	@Override
	public BidInfo findWinningContext(AdAdapter innerAdapter) {
		// A non-null result needs both a cached bid and that bid's approval of this adapter's
		// network as renderer.
		return cachedBid != null && cachedBid.isRendererAllowed(innerAdapter.getNetworkName(), innerAdapter)
			? cachedBid
			: null;
	}

	@Override
	public Map<String, Object> getThresholdMap() {
		Map<String, Object> paramsMap = new HashMap<>();
		// Built anew on each call, so callers may modify it.
		paramsMap.put("price_threshold", payload.getPriceThreshold());

		return paramsMap;
	}
}
