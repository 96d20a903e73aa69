// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener bannerListener;
    boolean destroyed;
    boolean loaded;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
        setOnClickListener(v -> {
            if (loaded && bannerListener != null) bannerListener.onBannerAdClicked();
        });
    }

    public ISBannerSize getSize() { return size; }
    public boolean isDestroyed() { return destroyed; }
    public void setBannerListener(BannerListener listener) { this.bannerListener = listener; }
    public BannerListener getBannerListener() { return bannerListener; }
}
