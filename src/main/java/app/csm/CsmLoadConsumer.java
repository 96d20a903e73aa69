/*
 * Carries a map and a format code into a consumer, which hands each received string, together with
 * that map, to the matching loader's static method.
 */
package app.csm;

import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;

import java.util.Map;

public final class CsmLoadConsumer implements Consumer {
    public final int kind;
    public final Map map;

    public CsmLoadConsumer(Map map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 goes to the banner loader and any other value to the interstitial loader; a
        // non-string argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                BannerCsmAdLoader.a(this.map, (String) obj);
                return;
            default:
                InterstitialCsmAdLoader.a(this.map, (String) obj);
                return;
        }
    }
}
