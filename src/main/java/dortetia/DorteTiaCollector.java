/*
 * Generates bidding signals through an AdMob QueryInfo. An AdRequest built from the injected
 * provider goes to QueryInfo.generate with an interstitial or rewarded format. The result arrives
 * through a QueryInfoCallback that wraps the bidding listener and failure callback in a
 * SignalCallback.
 */
package dortetia;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signal.SignalAdapterBase;
import signal.SignalCallback;

import queryinfo.QueryInfoCallback;

import adrequest.AdRequestProvider;

import bidding.BiddingListener;

import failure.FailureCallback;

public class DorteTiaCollector extends SignalAdapterBase
{
    /**
     * The field is public and mutable, so a provider assigned later is used on the next
     * generateSignal call.
     */
    public AdRequestProvider requestBuilder;

    public DorteTiaCollector(@NonNull AdRequestProvider b) {
        requestBuilder = b;
    }

    @Override
    public void generateSignal(
            @NonNull Context context,
            @NonNull String adUnitId,
            boolean showInterstitial,
            @NonNull BiddingListener callback, @NonNull FailureCallback failureCallback
    ) {
        AdRequest adRequest = requestBuilder.provideBuilder().build();
        QueryInfo.generate(context,
                (showInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED),
                adRequest, new QueryInfoCallback(
                        adUnitId, new SignalCallback<>(callback, failureCallback), 2));
    }

    @Override
    public void generateSignalForFormat(
            @NonNull Context context,
            boolean showInterstitial,
            @NonNull BiddingListener callback, @NonNull FailureCallback failureCallback
    ) {
        // When no ad unit id is given, a fixed id is chosen per format. For example,
        // showInterstitial true yields "gmaScarBiddingInterstitialSignal" together with
        // AdFormat.INTERSTITIAL.
        final String adUnitId = showInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
        generateSignal(context, adUnitId, showInterstitial, callback, failureCallback);
    }
}
