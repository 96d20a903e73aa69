// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.nativeads.factories;

import android.content.Context;

import com.my.target.nativeads.views.MediaAdView;

public final class NativeViewsFactory {
    public static MediaAdView getMediaAdView(Context context) {
        return new MediaAdView(context);
    }
}
