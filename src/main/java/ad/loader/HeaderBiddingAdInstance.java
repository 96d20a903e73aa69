/*
 * Loads a header-bidding ad. Before loading, doLoad gathers the winning bid contexts stored in
 * bidProvider for adapters of the same network and passes them in the load config together with
 * the extras. On success cleanup adds this adapter to bidProvider; failures report the error and
 * release the adapter.
 */
package ad.loader;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import almemex.AdUnitConfig;

import ads.marker.LoggerProvider;

import app.adapter.AbstractAdAdapter;
import app.ads.dispatch.BiddingAdapter;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.runtime.TaskExecutor;

import app.container.AdConfig2;
import app.container.AdSettings;

import ads.result.store.AdStorage;
import ads.result.store.AdUnitResult;

public class HeaderBiddingAdInstance extends BaseAdInstance {

    /**
     * Read for earlier bids in doLoad, and written with this adapter once it loads.
     */
    public final AdStorage bidProvider;

    public HeaderBiddingAdInstance(AdAdapter adapter, AdUnits units, AdStorage adHelper, AdStorage bidProvider,
                                   TaskExecutor executor) {
        super(adapter, units, adHelper, executor);
        this.bidProvider = bidProvider;
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
        adapter.getAdUnitId();
        // failed and timeout report the error and fall through to release the adapter.
        switch (state) {
            case loaded:
                // A loaded bid is stored in bidProvider, where the renderers find it, before the
                // listener hears of it.
                bidProvider.addAdapter(adapter);
                adapter.getEventData().onAdLoaded((AbstractAdAdapter) adapter, adapter.getListener());
                break;
            case failed:
            case timeout:
                adapter.getEventData().onBidAccepted(adapter, result);
            case active:
            case stopped:
                adapter.release();
                break;
        }
    }

    @Override
    public State doLoad(AdConfig2 adConfig, AdSettings rtbConfig, Activity activity, int providerIndex,
                        Map<String, Object> extras, AdInstance other) {

        List<BidInfo> bids = null;

        // A null list leaves bids null, while a list with no matching entries gives an empty bids
        // list; either one goes into the config.
        List<AdUnitResult> storageEntries = bidProvider.getUnexpiredResults(null);
        if (storageEntries != null) {
            bids = new ArrayList<>();
            for (AdUnitResult entry : storageEntries) {
                // An entry contributes a bid only if its adapter has this adapter's network name,
                // implements BiddingAdapter and has a non-null winning context; e.g. two stored
                // entries of the same network, one with a null context, give one bid.
                if (adapter.getNetworkName().equals(entry.adapter.getNetworkName())) {
                    AdAdapter storageAdapter = entry.adapter;
                    if (storageAdapter instanceof BiddingAdapter) {
                        BidInfo entryBid = ((BiddingAdapter) storageAdapter).getWinningContext();
                        if (entryBid != null) {
                            bids.add(entryBid);
                        }
                    }
                }
            }
        }
        AdUnitConfig units = new AdUnitConfig(-1L, adConfig, providerIndex, this.units, false, bids,
                true, null, null, null, null);
        // Extras are attached only here; the common loader passes none.
        units.extras = extras;
        AdapterFilter filter = adapter.getLoadResult(units);

        // A filter stops the load before any loadAd call and is reported through onAdClicked.
        if (filter != null) {
            adapter.getEventData().onAdClicked(adapter, filter);
            LoggerProvider.getLogger();
            adapter.getAdUnitId();
            return State.stopped;
        }

        return State.active;
    }

    @Override
    public State waitForResult(Activity activity) {
        adapter.getEventData().onAdapterReady(adapter);
        return super.waitForResult(activity);
    }

    @Override
    public Type2 getType() {
        return Type2.hbLoader;
    }
}
