// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyBannerListener;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;
    String instanceId;
    boolean destroyed;

    ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
        setOnClickListener(v -> {
            if (instanceId != null && listener != null) listener.onBannerAdClicked(instanceId);
        });
    }

    public ISBannerSize getSize() { return size; }
    public boolean isDestroyed() { return destroyed; }
    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) { this.listener = listener; }
    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() { return listener; }
}
