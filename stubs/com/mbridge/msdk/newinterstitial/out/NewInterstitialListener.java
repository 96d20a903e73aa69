// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface NewInterstitialListener {
    void onLoadCampaignSuccess(MBridgeIds ids);
    void onResourceLoadSuccess(MBridgeIds ids);
    void onResourceLoadFail(MBridgeIds ids, String errorMessage);
    void onAdShow(MBridgeIds ids);
    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
    void onShowFail(MBridgeIds ids, String errorMessage);
    void onAdClicked(MBridgeIds ids);
    void onVideoComplete(MBridgeIds ids);
    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);
    void onEndcardShow(MBridgeIds ids);
}
