// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner extends NativeBanner {
    public NativePromoBanner(String title, String description, String ctaText, ImageData icon) {
        super(title, description, ctaText, icon);
    }
}
