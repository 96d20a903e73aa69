/*
 * Carries an event key and a format code into a predicate, which passes each tested event,
 * together with that key, to the static check of the matching loader.
 */
package app.csm;

import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

public final class CsmEventFilter implements Predicate {
    public final int kind;
    public final String eventKey;

    public CsmEventFilter(String eventKey, int kind) {
        this.kind = kind;
        this.eventKey = eventKey;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 0 means banner, 1 means interstitial, and any other value means rewarded; an event
        // of the wrong type fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                return BannerCsmAdLoader.b(this.eventKey, (SMABannerNetworkEvent) obj);
            case 1:
                return InterstitialCsmAdLoader.c(this.eventKey, (SMAInterstitialNetworkEvent) obj);
            default:
                return RewardedCsmAdLoader.c(this.eventKey, (SMARewardedNetworkEvent) obj);
        }
    }
}
