// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.common.models;

import android.graphics.Bitmap;

public final class ImageData {
    private final Bitmap bitmap;

    public ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }
}
