// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.FullScreenHandler;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends FullScreenHandler {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId, null);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) { this.listener = listener; }

    @Override protected void loaded() { if (listener != null) { listener.onLoadCampaignSuccess(ids); listener.onResourceLoadSuccess(ids); } }
    @Override protected void loadFailed(String error) { if (listener != null) listener.onResourceLoadFail(ids, error); }
    @Override protected void showFailed(String error) { if (listener != null) listener.onShowFail(ids, error); }

    @Override
    protected void shown(RewardInfo rewardInfo) {
        if (listener == null) return;
        // Unlike Mintegral, which sends these as the user watches and then closes the ad, this
        // stub fires all three at once with nothing on screen.
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, rewardInfo);
    }
}
