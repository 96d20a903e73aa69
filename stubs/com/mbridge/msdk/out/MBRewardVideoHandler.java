// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends FullScreenHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId, null);
    }

    public void setRewardVideoListener(RewardVideoListener listener) { this.listener = listener; }

    @Override protected void loaded() { if (listener != null) { listener.onLoadSuccess(ids); listener.onVideoLoadSuccess(ids); } }
    @Override protected void loadFailed(String error) { if (listener != null) listener.onVideoLoadFail(ids, error); }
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
