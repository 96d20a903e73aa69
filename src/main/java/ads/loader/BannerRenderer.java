/*
 * Inline variant of BaseRenderer: the view comes straight from the session, and the renderer
 * reports that it is not full screen.
 */
package ads.loader;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import ads.callback.AdEventListener;
import ads.core.ButtonConfigParser;
import ads.mediation.AdSession2;
import omid.OmidConfig;

/**
 * Renders an inline creative (a banner): its session's view goes into the banner container
 * instead of a full-screen activity.
 */
public class BannerRenderer extends BaseRenderer {

    public BannerRenderer(AdEventListener eventListener, Activity activity, boolean useBackButton, Map<String, Object> config, OmidConfig omidConfig) {
        // The raw config map is parsed into a button config before the base class receives it.
        super(eventListener, activity, useBackButton, ButtonConfigParser.parse(config), omidConfig);
    }

    @Override
    public View createView(Activity activity) {
        // delegate must be an AdSession2 here.
        return ((AdSession2) delegate).getView(activity);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
