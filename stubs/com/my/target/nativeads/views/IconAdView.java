// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.nativeads.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class IconAdView extends ImageView {
    public IconAdView(Context context) {
        super(context);
        setId(View.generateViewId());
    }
}
