/*
 * Renders a non-fullscreen ad by asking the delegate, as an AdSession2, for its view; button
 * settings are parsed from the info map at construction.
 */
package app.views;

import android.app.Activity;
import android.view.View;

import ads.callback.AdEventListener;
import ads.core.ButtonConfigParser;
import ads.loader.BaseRenderer;
import ads.mediation.AdSession2;

import app.util.SdkHelper;

import omid.OmidConfig;

import java.util.Map;

public class SuperAwesomeBannerView extends BaseRenderer {

    public SuperAwesomeBannerView(AdEventListener callback, Activity activity, boolean storeView, Map<String, Object> info, OmidConfig omidConfig) {
        super(callback, activity, storeView, ButtonConfigParser.parse(info), omidConfig);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View createView(Activity activity) {
        SdkHelper.checkOnUiThread();
        // delegate must be an AdSession2 here, or the cast throws ClassCastException.
        return ((AdSession2) delegate).getView(activity);
    }
}
