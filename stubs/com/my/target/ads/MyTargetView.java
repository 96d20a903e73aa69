// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.SlotLoader;
import com.my.target.common.CustomParams;

/** A banner view: loads for its slot, shows a plain placeholder, reports a click when tapped. */
public class MyTargetView extends FrameLayout {
    public static final class AdSize {
        public static final AdSize ADSIZE_320x50 = new AdSize(320, 50);
        public static final AdSize ADSIZE_300x250 = new AdSize(300, 250);

        private final int width;
        private final int height;

        private AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);
        void onNoAd(String reason, MyTargetView view);
        void onShow(MyTargetView view);
        void onClick(MyTargetView view);
    }

    private final CustomParams customParams = new CustomParams();
    private MyTargetViewListener listener;
    private AdSize adSize = AdSize.ADSIZE_320x50;
    private int slotId;
    private boolean loaded;

    public MyTargetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onClick(this);
        });
    }

    public void setSlotId(int slotId) { this.slotId = slotId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setListener(MyTargetViewListener listener) { this.listener = listener; }
    public CustomParams getCustomParams() { return customParams; }

    public void load() {
        // The slot id alone decides the outcome here, so adSize and customParams never affect a
        // load in this stub, unlike myTarget, which sends them with its request.
        SlotLoader.load(slotId, new SlotLoader.Result() {
            @Override
            public void loaded() {
                loaded = true;
                removeAllViews();
                // This stub shows a plain red "Ad" text box, where myTarget renders the banner it
                // was served.
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.rgb(198, 40, 40));
                placeholder.setGravity(Gravity.CENTER);
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onLoad(MyTargetView.this);
                    listener.onShow(MyTargetView.this);
                }
            }

            @Override
            public void noAd(String reason) {
                if (listener != null) listener.onNoAd(reason, MyTargetView.this);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
