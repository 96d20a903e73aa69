// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.SlotLoader;
import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;
import java.util.List;

/** A native ad for a slot: its banner carries plain text assets; a tap on a registered view counts as a click. */
public final class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);
        void onNoAd(String reason, NativeAd ad);
        void onClick(NativeAd ad);
        void onShow(NativeAd ad);
        void onVideoPlay(NativeAd ad);
        void onVideoPause(NativeAd ad);
        void onVideoComplete(NativeAd ad);
    }

    private final int slotId;
    private final CustomParams customParams = new CustomParams();
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private boolean useExoPlayer = true;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) { this.listener = listener; }
    public CustomParams getCustomParams() { return customParams; }
    public void useExoPlayer(boolean use) { this.useExoPlayer = use; }
    public NativePromoBanner getBanner() { return banner; }

    public void load() {
        SlotLoader.load(slotId, new SlotLoader.Result() {
            @Override
            public void loaded() {
                // Every successful load gives this fixed text banner with no icon here, while the
                // myTarget SDK fills the banner from the served ad.
                banner = new NativePromoBanner("Ad title", "Ad description", "Open", null);
                if (listener != null) listener.onLoad(banner, NativeAd.this);
            }

            @Override
            public void noAd(String reason) {
                if (listener != null) listener.onNoAd(reason, NativeAd.this);
            }
        });
    }

    public void registerView(View adView, List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(this);
            });
            registeredViews.add(view);
        }
        // onShow fires soon after registering here, not once the ad view is seen as in the
        // myTarget SDK.
        SlotLoader.post(() -> {
            if (listener != null && banner != null) listener.onShow(this);
        });
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
