/*
 * Produces bidding signals through the Google Mobile Ads QueryInfo API. generateSignal builds a
 * default AdRequest, picks the interstitial format when z is true and rewarded otherwise, and
 * starts asynchronous generation. A QueryInfoCallback tagged with the placement id passes the
 * outcome to a SignalCallback that wraps the bidding listener, the config and the failure
 * callback.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import bidding.BiddingListener;
import failure.FailureCallback;
import signals.SignalAdapterBase;
import signals.SignalCallback;
import app.util2.ValueHolder;

public class GmaSignalProvider extends SignalAdapterBase {
    public ValueHolder config;

    public GmaSignalProvider(ValueHolder config2) {
        config = config2;
    }

    @Override
    public void generateSignal(Context context, String str, boolean z, BiddingListener biddingListener, FailureCallback failureCallback) {
        AdRequest build = new AdRequest.Builder().build();
        com.google.android.gms.ads.AdFormat adFormat = z ? com.google.android.gms.ads.AdFormat.INTERSTITIAL : com.google.android.gms.ads.AdFormat.REWARDED;
        SignalCallback signalCallback = new SignalCallback(biddingListener, config, failureCallback);
        QueryInfo.generate(context, adFormat, build, new QueryInfoCallback(str, signalCallback));
    }

    @Override
    public void generateWithoutPlacement(Context context, boolean z, BiddingListener biddingListener, FailureCallback failureCallback) {
        // No signal is attempted without a placement id; the inherited reportError sends the
        // message to the listener and the failure callback instead.
        reportError("GMA v1920 - SCAR signal retrieval required a placementId", biddingListener, failureCallback);
    }
}
