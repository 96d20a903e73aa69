/*
 * Holds the views of a native ad layout, each read once from the constructor's map under a fixed
 * string key; a view with no key in the map stays null.
 */
package app.ads.api;

import android.view.View;

import java.util.Map;

public class NativeViewHolder {
    public final View adsContainer;
    public final View iconView;
    public final View titleView;
    public final View descriptionView;
    public final View mediaView;
    public final View ctaButton;
    public final View adChoicesView;
    public final View adFlagView;

    /**
     * The map must be non-null, and a key mapped to null also gives null, so any field may be
     * null; a map holding only NativeAdsTitleLabel and NativeAdsCtaButton fills titleView and
     * ctaButton and leaves the other six null.
     */
    public NativeViewHolder(Map<String, View> adViewElements) {
        adsContainer = adViewElements.containsKey("NativeAdsContainerView") ? adViewElements.get("NativeAdsContainerView") : null;
        iconView = adViewElements.containsKey("NativeAdsIconView") ? adViewElements.get("NativeAdsIconView") : null;
        titleView = adViewElements.containsKey("NativeAdsTitleLabel") ? adViewElements.get("NativeAdsTitleLabel") : null;
        descriptionView = adViewElements.containsKey("NativeAdsDescriptionLabel") ? adViewElements.get("NativeAdsDescriptionLabel") : null;
        mediaView = adViewElements.containsKey("NativeAdsMediaView") ? adViewElements.get("NativeAdsMediaView") : null;
        ctaButton = adViewElements.containsKey("NativeAdsCtaButton") ? adViewElements.get("NativeAdsCtaButton") : null;
        adChoicesView = adViewElements.containsKey("NativeAdsAdChoicesView") ? adViewElements.get("NativeAdsAdChoicesView") : null;
        adFlagView = adViewElements.containsKey("NativeAdsAdFlagView") ? adViewElements.get("NativeAdsAdFlagView") : null;
    }
}
