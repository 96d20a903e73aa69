/*
 * Obtains bidding signals through the Google Mobile Ads QueryInfo API. requestSignal builds a
 * default AdRequest, asks QueryInfo.generate for the chosen format, and passes the result to a
 * QueryInfoCallback that wraps the placement id and a SignalCallback, which joins the caller's
 * listener, the held listener and the failure callback. Requests without a placement id never
 * generate a query.
 */
package lq;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import cq.SignalAdapterBase;
import cq.SignalCallback;

import iq.QueryInfoCallback;

import s.BiddingListener;

import app.util2.ValueHolder;

import u4.FailureCallback;

public class GmaSignalAdapter extends SignalAdapterBase {
    /**
     * Passed into each SignalCallback that requestSignal builds; the field is public and not
     * final, so reassigning it only affects later requests.
     */
    public ValueHolder listener;

    public GmaSignalAdapter(ValueHolder listener) {
        this.listener = listener;
    }

    @Override
    public void requestSignal(Context context, String placementId, boolean isInterstitial, BiddingListener biddingListener, FailureCallback failureCallback) {
        AdRequest request = new AdRequest.Builder().build();
        // True asks for an INTERSTITIAL query and false for REWARDED, so no other format can be
        // requested here.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request,
                new QueryInfoCallback(placementId, new SignalCallback<>(biddingListener, this.listener, failureCallback), 1));
    }

    @Override
    public void requestSignalWithoutPlacement(Context context, boolean isInterstitial, BiddingListener biddingListener, FailureCallback failureCallback) {
        // Instead of generating a query, this path passes a message and both callbacks to
        // reportSignalError.
        reportSignalError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", biddingListener, failureCallback);
    }
}
