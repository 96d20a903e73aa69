/*
 * Declares the calls that drive and observe an ad: loading, showing, pausing, hiding and closing
 * it, plus bid outcomes, rewards, failures, metrics and extras. No behaviour lives here. The RTB
 * ad classes take an implementation in their constructors and pass it to their base classes. Some
 * calls take the wrapper type AbstractAdAdapter and others the plain AdAdapter, so an
 * implementation must handle both kinds of adapter.
 */
package ads.reporting;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.AdDelegate;
import app.adapter.AdapterCallbackParams;
import app.filter.AdapterFilter;

import errors.AdErrorInfo;
import errors.ErrorReason;

import almemex.AdUnitConfig;

import java.util.Map;

public interface AdEventListener {
	void initialize();

	void pauseAd(AbstractAdAdapter adapterVeneer);

	void hideAd(AbstractAdAdapter adapterVeneer);

	/**
	 * The only query in the contract; every other member returns nothing.
	 */
	boolean isAdLoaded();

	void onAdLoaded(AbstractAdAdapter adapterVeneer, AdUnitConfig config);

	void onAdShown(AbstractAdAdapter adapterVeneer);

	void onAdClicked(AdAdapter adapter, AdapterFilter rules);

	void onAdClosed(AbstractAdAdapter adapterVeneer);

	void loadAd(AbstractAdAdapter adapterVeneer, AdErrorInfo error);

	void showAd(AbstractAdAdapter adapterVeneer);

	void setListener(ActivityAdCallback callback);

	void setMuted(AbstractAdAdapter adapterVeneer, Boolean muted);

	void onAdapterReady(AdAdapter adapter);

	void setAdDelegate(AdDelegate adDelegate);

	void setSlotIndex(AbstractAdAdapter adapterVeneer, Integer slotIndex);

	void reportMetrics(AdAdapter adapter, Map<String, String> metrics);

	void onBidReceived(AbstractAdAdapter adapterVeneer, ErrorReason reason);

	void onBidWon(AdAdapter adapter, AdErrorInfo error, Double params);

	void onBidLost(AbstractAdAdapter adapterVeneer, AdErrorInfo error);

	void onBidAccepted(AdAdapter adapter, AdErrorInfo error);

	void onAdRewarded(AdAdapter adapter, AdapterCallbackParams params);

	void onAdFailed(AdAdapter adapter, AdapterCallbackParams params);

	void reportExtras(AbstractAdAdapter adapterVeneer, Map<String, Object> extras);

	void fetchBid(AdAdapter adapter, AdapterFilter filterRules);
}
