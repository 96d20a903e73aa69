// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;

public class MBMediaView extends FrameLayout {
    private Campaign campaign;
    private OnMBMediaViewListener listener;

    public MBMediaView(Context context) {
        super(context);
        // This stub shows only a dark grey box, while Mintegral's media view plays the campaign's
        // video or image.
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            if (campaign != null && listener != null) listener.onVideoAdClicked(campaign);
        });
    }

    public void setNativeAd(Campaign campaign) { this.campaign = campaign; }
    public void setOnMediaViewListener(OnMBMediaViewListener listener) { this.listener = listener; }
}
