/*
 * Gives the adapters one shared Audience Network helper, created lazily by getInstance. It builds
 * the bidder-token extras for bid requests and starts SDK initialization only when the SDK reports
 * it is not yet initialized, so repeated loads reuse one initialization.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import java.util.HashMap;
import java.util.Map;

import app.ads2.AdPricingBase;

public class FacebookAdsHelper extends AdPricingBase {
    public static FacebookAdsHelper instance;

    // fetched once and reused for later bid requests
    public static String bidderToken;

    public static FacebookAdsHelper getInstance() {
        if (instance == null) {
            instance = new FacebookAdsHelper();
        }
        return instance;
    }

    /**
     * Returns a map shaped {"Facebook": {"token": bidderToken}}, with new outer and inner maps on
     * each call. The token is fetched through the SDK only while the static field is still null.
     */
    public Map<String, Object> getBidderTokens(Context context) {
        Map<String, Object> bidderTokens = new HashMap<>();
        Map<String, String> facebook = new HashMap<>();
        if (bidderToken == null) {
            bidderToken = BidderTokenProvider.getBidderToken(context);
        }
        facebook.put("token", bidderToken);
        bidderTokens.put("Facebook", facebook);
        return bidderTokens;
    }

    public final void initialize3(Activity activity, AudienceNetworkAds.InitListener initListener) {
        if ( !AudienceNetworkAds.isInitialized(activity) ) {
            AudienceNetworkAds.buildInitSettings(activity).withInitListener(initListener).initialize();
        }
    }

}
