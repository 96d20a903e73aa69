// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.ads;

import android.content.Context;

import com.my.target.SlotLoader;
import com.my.target.common.CustomParams;

public abstract class BaseInterstitialAd {
    protected final int slotId;
    protected final Context context;
    private final CustomParams customParams = new CustomParams();
    /**
     * This stub stores the value and never reads it, while myTarget uses it to choose its video
     * player.
     */
    private boolean useExoPlayer = true;
    protected boolean loaded;

    protected BaseInterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public CustomParams getCustomParams() { return customParams; }
    public void useExoPlayer(boolean use) { this.useExoPlayer = use; }

    public void load() {
        SlotLoader.load(slotId, new SlotLoader.Result() {
            @Override public void loaded() { loaded = true; onLoaded(); }
            @Override public void noAd(String reason) { onNoAd(reason); }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        SlotLoader.post(this::onShown);
    }

    /**
     * This stub has an empty body, while myTarget closes an interstitial that is on screen.
     */
    public void dismiss() {}

    public void destroy() { loaded = false; }

    abstract void onLoaded();
    abstract void onNoAd(String reason);
    abstract void onShown();
}
